// Stand-in for the Baidu map SDK's PoiSearch (not served by any registry): searchInCity asks
// Baidu's place-search web API over plain HTTP (OkHttp, so the JVM proxy setting applies) on a
// worker thread,
//   http://api.map.baidu.com/place/v2/search?query=<kw>&region=<city>&page_num=<n>&page_size=<size>&output=json&ak=<key>
// (page_num 0-based there, so the option's 1-based page minus one; ak from BMapManager.init), reads
// {"status":0,"total":N,"results":[{"name","address","city","uid","telephone","location":{"lat","lng"}}]}
// and delivers a PoiResult to the listener on the main thread (an empty list when the status is
// not 0, nothing matched or the request failed). After destroy() nothing more is delivered.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.BMapManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final String SEARCH_URL = "http://api.map.baidu.com/place/v2/search";
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchInCity(PoiCitySearchOption option) {
        // Each search runs on its own daemon thread, so overlapping searches may deliver their
        // results in any order.
        Thread thread = new Thread(() -> {
            List<PoiInfo> found = new ArrayList<>();
            try {
                found = parse(get(buildUrl(option)), option.returnAddr);
            } catch (Exception e) {
                // A failed request or unreadable JSON is only printed; the listener still gets a
                // PoiResult, with an empty list and no error code.
                e.printStackTrace();
            }
            PoiResult result = new PoiResult(found);
            mainHandler.post(() -> {
                OnGetPoiSearchResultListener l = listener;
                if (l != null) {
                    l.onGetPoiResult(result);
                }
            });
        }, "PoiSearch");
        thread.setDaemon(true);
        thread.start();
    }

    public void destroy() {
        listener = null;
    }

    private static HttpUrl buildUrl(PoiCitySearchOption option) {
        return HttpUrl.get(SEARCH_URL).newBuilder()
                .addQueryParameter("query", option.keyword)
                .addQueryParameter("region", option.city)
                .addQueryParameter("page_num", String.valueOf(option.pageNum - 1))
                .addQueryParameter("page_size", String.valueOf(option.pageCapacity))
                .addQueryParameter("output", "json")
                .addQueryParameter("ak", BMapManager.getApiKey())
                .build();
    }

    private static String get(HttpUrl url) throws IOException {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + SEARCH_URL);
            }
            return response.body().string();
        }
    }

    private static List<PoiInfo> parse(String json, boolean withAddress) throws Exception {
        List<PoiInfo> list = new ArrayList<>();
        JSONObject root = new JSONObject(json);
        if (root.optInt("status", -1) != 0) {
            return list;
        }
        JSONArray results = root.getJSONArray("results");
        for (int i = 0; i < results.length(); i++) {
            JSONObject item = results.getJSONObject(i);
            PoiInfo info = new PoiInfo();
            info.name = item.optString("name", null);
            info.address = withAddress ? item.optString("address", null) : null;
            info.city = item.optString("city", null);
            info.uid = item.optString("uid", null);
            info.phoneNum = item.optString("telephone", null);
            JSONObject location = item.optJSONObject("location");
            if (location != null) {
                info.location = new LatLng(location.getDouble("lat"), location.getDouble("lng"));
            }
            list.add(info);
        }
        return list;
    }
}
