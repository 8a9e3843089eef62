// Stand-in for the Baidu map SDK's MapView (not served by any registry): a FrameLayout that owns a
// BaiduMap (the map state) and a ZoomControls child whose buttons zoom the map by one level and
// which showZoomControls shows or hides. onDestroy releases the map (no more listener calls).
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
    private final BaiduMap baiduMap = new BaiduMap();
    private final ZoomControls zoomControls;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(v -> baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn()));
        zoomControls.setOnZoomOutClickListener(v -> baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut()));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Nothing is rendered, so there is no drawing to resume. */
    public void onResume() {
    }

    /** Nothing is rendered, so there is no drawing to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        baiduMap.release();
    }

    /** Writes the map type and camera into the host's saved state. */
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null || destroyed) {
            return;
        }
        MapStatus status = baiduMap.getMapStatus();
        outState.putInt("baidu_map_type", baiduMap.getMapType());
        outState.putFloat("baidu_map_zoom", status.zoom);
        outState.putParcelable("baidu_map_target", status.target);
    }
}
