/*
 * Keeps the saved favorite POIs by reading the whole list from CacheConfig, changing it and
 * writing the whole list back. A JSONException on either side is logged and turned into a failure
 * return value.
 */
package com.obmetra.panorama.ui.map.interacter;

import android.content.Context;

import com.obmetra.panorama.ui.map.model.PoiBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FavoriteConfig {

    private Context mContext;

    public FavoriteConfig(Context context) {
        mContext = context;
    }

    /**
     * Inserts at the front so the newest favorite comes first; returns 1 on success and 0 on
     * failure, and makes no duplicate check.
     */
    public int addFavorite(final PoiBean poi) {

        try {
            List<PoiBean> lists = CacheConfig.getFavorite();
            lists.add(0, poi);
            CacheConfig.addFavorite(lists);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean deleteFavorite(final PoiBean poi) {
        try {
            List<PoiBean> lists = CacheConfig.getFavorite();
            // Removes only the first entry equal to poi; the list is written back even when
            // nothing matched.
            boolean removed = lists.remove(poi);
            CacheConfig.addFavorite(lists);
            return removed;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean clearFavorite() {
        try {
            CacheConfig.addFavorite(null);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Falls back to an empty list when reading fails.
     */
    public List<PoiBean> getFavoriteList() {
        List<PoiBean> lists = new ArrayList<>();
        try {
            lists = CacheConfig.getFavorite();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }


    public void destroy() {
    }

}
