// Stand-in for the Baidu map SDK's MyLocationConfiguration (not served by any registry): how the
// location layer shows the dot (mode, heading, custom marker); the layer is not drawn, so it is
// only handed to BaiduMap.setMyLocationConfiguration.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, Bitmap customMarker) {
    }
}
