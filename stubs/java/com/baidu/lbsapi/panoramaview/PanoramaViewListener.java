// Stand-in for the Baidu panorama SDK's PanoramaViewListener (not served by any registry): the
// callbacks of PanoramaView, called on a worker thread. This stand-in calls the load begin / end /
// error ones.
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {
    void onLoadPanoramaBegin();

    void onLoadPanoramaEnd(String json);

    void onLoadPanoramaError(String error);

    void onDescriptionLoadEnd(String json);

    void onMessage(String msgName, int msgType);

    void onCustomMarkerClick(String key);

    void onMoveStart();

    void onMoveEnd();
}
