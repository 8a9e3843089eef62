// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// boolean and string get/put over the app's SharedPreferences; get returns the type of its default.
package com.yydd.net.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class SharePreferenceUtils {
    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("net_cache", Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return prefs().getBoolean(key, (Boolean) defaultValue);
        }
        return prefs().getString(key, (String) defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
