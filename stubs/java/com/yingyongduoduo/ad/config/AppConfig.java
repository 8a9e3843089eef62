// Stand-in for the maker's ad SDK (com.yingyongduoduo.ad, not served by any registry):
// the public config, loaded over HTTP from the app server (manifest meta-data APP_SERVER_URL).
package com.yingyongduoduo.ad.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.yingyongduoduo.ad.utils.HttpUtil;

public class AppConfig {
    /** Null until init has loaded it. */
    public static PublicConfigBean publicConfigBean;

    public static class PublicConfigBean {
        public String searchbaiduworld;
        public String searchbaidudomestic;
        public String mar3dserver;
        public String mar3ddomain;
        public String googlestreetip;
        public boolean showkp;
        public boolean showmapno;
    }

    /** Blocking: call it off the main thread. On failure publicConfigBean stays as it was. */
    public static void init(Context context, String channel) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String json = HttpUtil.getJson(metaData.getString("APP_SERVER_URL") + "ad/config?channel=" + channel
                    + "&package=" + context.getPackageName());
            publicConfigBean = new Gson().fromJson(json, PublicConfigBean.class);
        } catch (Exception e) {
            Log.w("AppConfig", "public config not loaded", e);
        }
    }

    public static boolean isShowKP() {
        return publicConfigBean != null && publicConfigBean.showkp;
    }

    public static boolean isShowMapNO() {
        return publicConfigBean != null && publicConfigBean.showmapno;
    }
}
