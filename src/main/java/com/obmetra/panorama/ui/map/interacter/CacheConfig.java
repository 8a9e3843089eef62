/*
 * Persists small app values as strings in SPUtils' default preferences store. The city and
 * coordinates are kept as plain text, the keyword history as a JSON string array, and favourites
 * as a JSON array of Gson-serialised PoiBean objects. Every reader parses the stored string again
 * and every writer replaces it whole, so each add or delete reads and rewrites the full list, with
 * no in-memory copy shared between calls.
 */
package com.obmetra.panorama.ui.map.interacter;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.obmetra.panorama.ui.map.model.PoiBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Values kept between runs in shared preferences: the last located city and coordinates, the
 * search keyword history (newest first, no repeats) and the favourites (a JSON array of POIs).
 */
public class CacheConfig {
    /**
     * These are keys in the shared store; renaming one leaves the value saved under the old key
     * unread.
     */
    private static final String KEY_CITY = "cache_city";
    private static final String KEY_LATITUDE = "cache_latitude";
    private static final String KEY_LONGITUDE = "cache_longitude";
    private static final String KEY_SEARCH_HISTORY = "cache_search_history";
    private static final String KEY_FAVORITE = "cache_favorite";

    private static SPUtils sp() {
        return SPUtils.getInstance();
    }

    public static void setCity(String city) {
        sp().put(KEY_CITY, city);
    }

    public static String getCity() {
        return sp().getString(KEY_CITY, "");
    }

    public static void setLatitude(double latitude) {
        // Stored as text through String.valueOf, e.g. 39.9 becomes "39.9", so a reader must parse
        // the string.
        sp().put(KEY_LATITUDE, String.valueOf(latitude));
    }

    public static void setLongitude(double longitude) {
        sp().put(KEY_LONGITUDE, String.valueOf(longitude));
    }

    public static List<String> getSearchHistoryKeyword() {
        List<String> list = new ArrayList<>();
        try {
            // A missing key reads as "[]", so the first use gives an empty list. Text that is not
            // valid JSON is printed and also yields an empty list.
            JSONArray array = new JSONArray(sp().getString(KEY_SEARCH_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Null clears the whole history.
     */
    public static void setSearchHistoryKeyword(List<String> list) {
        if (list == null) {
            sp().remove(KEY_SEARCH_HISTORY);
        } else {
            // Written as a JSON string array, e.g. ["park","museum"].
            sp().put(KEY_SEARCH_HISTORY, new JSONArray(list).toString());
        }
    }

    /**
     * Puts the keyword first; an earlier copy of it is removed. Empty keywords are not kept.
     */
    public static void addSearchHistoryKeyword(String keyword) {
        if (keyword.isEmpty()) {
            return;
        }
        List<String> list = getSearchHistoryKeyword();
        // remove drops the first equal string, which is the only copy because the list is kept
        // without repeats. Example: [a, b, c] plus "b" gives [b, a, c].
        list.remove(keyword);
        list.add(0, keyword);
        setSearchHistoryKeyword(list);
    }

    public static void deleteSearchHistoryKeyword(String keyword) {
        List<String> list = getSearchHistoryKeyword();
        // A keyword that is not in the list leaves it unchanged, but the list is still written
        // back.
        list.remove(keyword);
        setSearchHistoryKeyword(list);
    }

    /**
     * Unlike the history reader, this does not catch malformed stored text: the JSONException
     * reaches the caller.
     */
    public static List<PoiBean> getFavorite() throws JSONException {
        List<PoiBean> list = new ArrayList<>();
        JSONArray array = new JSONArray(sp().getString(KEY_FAVORITE, "[]"));
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            // Gson maps each object back by field name, as addFavorite wrote it, so renaming a
            // PoiBean field leaves that value unread in stored favourites.
            list.add(gson.fromJson(array.getJSONObject(i).toString(), PoiBean.class));
        }
        return list;
    }

    /**
     * Stores the whole favourite list, replacing the one stored before; null clears it.
     */
    public static void addFavorite(List<PoiBean> list) throws JSONException {
        if (list == null) {
            sp().remove(KEY_FAVORITE);
            return;
        }
        JSONArray array = new JSONArray();
        Gson gson = new Gson();
        for (PoiBean poi : list) {
            // Gson writes the bean's fields, with the enum by its name. Wrapping the text as a
            // JSONObject makes the array hold objects rather than quoted strings.
            array.put(new JSONObject(gson.toJson(poi)));
        }
        sp().put(KEY_FAVORITE, array.toString());
    }
}
