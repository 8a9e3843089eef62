// Stand-in for the Baidu map SDK's MapStatusUpdate (not served by any registry): one change of the
// camera (zoom in / out by one level, zoom to a level, or move to a new status) that BaiduMap
// applies to its current status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    static final int ZOOM_BY = 1;
    static final int ZOOM_TO = 2;
    static final int NEW_STATUS = 3;

    private final int kind;
    private final float zoom;
    private final MapStatus status;

    MapStatusUpdate(int kind, float zoom, MapStatus status) {
        this.kind = kind;
        this.zoom = zoom;
        this.status = status;
    }

    /** The status this update leads to from {@code current} (zoom not yet clamped). */
    MapStatus applyTo(MapStatus current) {
        switch (kind) {
            case ZOOM_BY:
                return new MapStatus(current.target, current.zoom + zoom);
            case ZOOM_TO:
                return new MapStatus(current.target, zoom);
            default:
                return new MapStatus(status.target != null ? status.target : current.target,
                        Float.isNaN(status.zoom) ? current.zoom : status.zoom);
        }
    }
}
