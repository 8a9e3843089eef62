// Stand-in for the Baidu panorama SDK's PanoramaView (not served by any registry): a FrameLayout
// that, for setPanorama(lng, lat), looks up the street panorama at that BD-09 point through
// PanoramaRequest on a worker thread and reports to its listener: load begin, then load end with
// the panorama id, or load error when there is none. Nothing is rendered. After destroy() nothing
// more is reported.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.lbsapi.model.BaiduPanoData;

public class PanoramaView extends FrameLayout {
    private volatile PanoramaViewListener listener;

    public enum ImageDefinition {
        ImageDefinitionMiddle
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is rendered, so the image level changes nothing. */
    public void setPanoramaImageLevel(ImageDefinition level) {
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    public void setPanorama(double longitude, double latitude) {
        Thread thread = new Thread(() -> {
            PanoramaViewListener l = listener;
            if (l != null) {
                l.onLoadPanoramaBegin();
            }
            BaiduPanoData data = PanoramaRequest.getInstance(getContext()).getPanoramaInfoByLatLon(longitude, latitude);
            l = listener;
            if (l == null) {
                return;
            }
            if (data.hasStreetPano()) {
                l.onLoadPanoramaEnd(data.getPid());
            } else {
                l.onLoadPanoramaError("no street panorama at " + longitude + "," + latitude);
            }
        }, "PanoramaView");
        thread.setDaemon(true);
        thread.start();
    }

    public void destroy() {
        listener = null;
    }
}
