// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// JSON to and from objects with Gson.
package com.yydd.net.net.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
