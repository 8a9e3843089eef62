// Stand-in for the Baidu panorama SDK's BMapManager (not served by any registry): init reads the
// app's key (manifest meta-data com.baidu.lbsapi.API_KEY), keeps it for the SDK's web requests
// (PoiSearch sends it as "ak") and tells the listener whether it was found.
package com.baidu.lbsapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class BMapManager {
    private static volatile String apiKey = "";
    private final Context context;

    public BMapManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean init(MKGeneralListener listener) {
        String key = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            key = metaData == null ? null : metaData.getString("com.baidu.lbsapi.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean found = key != null && !key.isEmpty();
        if (found) {
            apiKey = key;
        }
        if (listener != null) {
            listener.onGetPermissionState(found ? 0 : -1);
        }
        return found;
    }

    /** The key found by the last successful init, "" before any. */
    public static String getApiKey() {
        return apiKey;
    }
}
