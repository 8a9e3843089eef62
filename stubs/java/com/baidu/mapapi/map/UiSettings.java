// Stand-in for the Baidu map SDK's UiSettings (not served by any registry): the map's on-screen
// controls; nothing is drawn, so the compass setting changes nothing.
package com.baidu.mapapi.map;

public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }
}
