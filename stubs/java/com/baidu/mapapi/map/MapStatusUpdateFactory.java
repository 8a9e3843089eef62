// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (not served by any registry): makes the
// camera changes BaiduMap.animateMapStatus applies.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(MapStatusUpdate.ZOOM_BY, 1f, null);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(MapStatusUpdate.ZOOM_BY, -1f, null);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(MapStatusUpdate.ZOOM_TO, zoom, null);
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(MapStatusUpdate.NEW_STATUS, 0f, status);
    }
}
