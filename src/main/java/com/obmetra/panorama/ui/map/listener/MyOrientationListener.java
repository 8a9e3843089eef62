package com.obmetra.panorama.ui.map.listener;

import android.content.Context;

import com.obmetra.panorama.util.CompassUtil;

/**
 * The compass heading under the listener shape the POI map uses; the sensor work is CompassUtil's.
 */
public class MyOrientationListener extends CompassUtil {

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }

    public MyOrientationListener(Context context) {
        super(context);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        // Adapts the listener to CompassUtil's form. It gets the 0 to 360 heading, and a later
        // call replaces the earlier listener.
        setListener(listener::onOrientationChanged);
    }
}
