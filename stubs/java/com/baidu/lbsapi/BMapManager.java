// Stand-in for the Baidu panorama SDK's BMapManager (not served by any registry): init reads the
// app's key (manifest meta-data com.baidu.lbsapi.API_KEY), keeps it for the SDK's web requests
// (PoiSearch sends it as "ak") and tells the listener whether it was found.
package com.baidu.lbsapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class BMapManager {
    private static volatile String apiKey = "";
    private final Context context;

    public BMapManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init(MKGeneralListener listener) {
        String key = "";
        try {
            key = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("com.baidu.lbsapi.API_KEY", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!key.isEmpty()) {
            apiKey = key;
        }
        listener.onGetPermissionState(key.isEmpty() ? -1 : 0);
    }

    /** The key found by the last successful init, "" before any. */
    public static String getApiKey() {
        return apiKey;
    }
}
