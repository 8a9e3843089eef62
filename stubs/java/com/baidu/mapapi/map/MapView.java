// Stand-in for the Baidu map SDK's MapView (not served by any registry): a FrameLayout that owns a
// BaiduMap (the map state). Nothing is rendered, so there are no zoom controls to show and no
// drawing to pause or resume; the app never restores a map from saved state, so none is saved.
// onDestroy releases the map (no more listener calls).
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap baiduMap = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        baiduMap.release();
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
