// Stand-in for the maker's ad SDK (com.yingyongduoduo.ad, not served by any registry):
// a plain HTTP GET returning the body (through the JVM's proxy setting).
package com.yingyongduoduo.ad.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String getJson(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }
}
