package com.obmetra.panorama;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.obmetra.panorama.server.LocalWebServer;
import com.obmetra.panorama.ui.map.model.PoiBean;

import java.io.IOException;

/**
 * Application: keeps the app context and the last device location, and starts the local web
 * server that serves the assets.
 */
public class MyApplication extends Application {

    /**
     * Holds the application context, which outlives every activity. It is null until onCreate
     * runs.
     */
    private static Context context;
    /**
     * Last known device location; empty (0, 0) until MapFragment stores a fix.
     */
    public static PoiBean MY_LOCATION = new PoiBean();
    /**
     * Static, so every application instance in the process checks and reuses the same server.
     */
    private static LocalWebServer localWebServer;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // utilcodex (SPUtils, and the net library's preferences) is needed from the first screen on.
        initSDK(this);
        startLocalWebServer();
    }

    /**
     * Initialises the libraries the app needs; calling it again is harmless.
     */
    public static void initSDK(Context context) {
        // Any context may be passed, since only its application context is handed on.
        Utils.init((Application) context.getApplicationContext());
    }

    private static void startLocalWebServer() {
        // One server per process: a second application instance reuses the running one.
        if (localWebServer != null && localWebServer.isAlive()) {
            return;
        }
        try {
            localWebServer = new LocalWebServer();
            localWebServer.start();
        } catch (IOException e) {
            // A failed start is only logged, and the app keeps running without the server.
            Log.e("MyApplication", "local web server not started", e);
        }
    }
}
