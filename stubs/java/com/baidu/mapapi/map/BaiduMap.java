// Stand-in for the Baidu map SDK's BaiduMap (not served by any registry): the controller of a
// MapView. It keeps the real state (map type, camera status with the zoom clamped to
// [getMinZoomLevel, getMaxZoomLevel], location data) and, when a status update is applied, calls
// the status-change listener: start (old status), change and finish (new status), synchronously
// on the calling thread. Nothing is rendered, so the drawing settings change nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;

    private int mapType = MAP_TYPE_NORMAL;
    /** Opens on Beijing at city zoom, like the SDK before any camera move. */
    private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private MyLocationData locationData;
    private final UiSettings uiSettings = new UiSettings();
    private OnMapStatusChangeListener statusChangeListener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    BaiduMap() {
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus old = mapStatus;
        MapStatus next = update.applyTo(old);
        mapStatus = new MapStatus(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)));
        OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(old);
            listener.onMapStatusChange(mapStatus);
            listener.onMapStatusChangeFinish(mapStatus);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** The location layer is not drawn, so this changes nothing. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /** The location layer is not drawn, so this changes nothing. */
    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    /** Indoor maps are not drawn, so this changes nothing. */
    public void setIndoorEnable(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Removes the overlays; this stand-in offers no way to add any, so there are none to drop. */
    public void clear() {
    }

    /** Called by MapView.onDestroy: the map no longer reports anything. */
    void release() {
        statusChangeListener = null;
    }
}
