// Stand-in for the Baidu map SDK's BaiduMap (not served by any registry): the controller of a
// MapView. It keeps the real state (map type, camera status with the zoom clamped to
// [getMinZoomLevel, getMaxZoomLevel], location layer and its data, UI settings) and, when a status
// update is applied, calls the status-change listener: start (old status), change and finish (new
// status), synchronously on the calling thread. Nothing is rendered.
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
    private boolean myLocationEnabled;
    private boolean indoorEnabled = true;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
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
        if (update == null) {
            return;
        }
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

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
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
        locationData = null;
        myLocationEnabled = false;
    }
}
