// Stand-in for the Baidu map SDK's UiSettings (not served by any registry): the map's on-screen
// controls; keeps whether the compass is shown.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean compassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
