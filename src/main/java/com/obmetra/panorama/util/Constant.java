/*
 * Builds the URLs the app opens or requests: place-suggestion queries, the 3D earth page, the
 * street-view page, and fixed street-view and thumbnail templates. Each getter first takes values
 * from runtime configuration and falls back to the built-in constants. For the earth page, values
 * cached by CacheUtils take priority over AppConfig.publicConfigBean. The street-view server goes
 * through the same lookup before it is appended. The class also holds zoom limits and string keys.
 */
package com.obmetra.panorama.util;

import android.text.TextUtils;

import com.yingyongduoduo.ad.config.AppConfig;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.constants.SysConfigEnum;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Constant {
    /**
     * 地球的url
     */
    public final static String EARTH_URL = "http://localhost:9997/web/mars3d/example/main.html";

    /**
     * The configured template replaces the built-in one only when publicConfigBean exists and its
     * template is non-empty. Either template must take the keyword as its only %s. The keyword is
     * inserted as given, without URL encoding.
     */
    public static String getBaiduSearchUrl(String keyword) {
        if (AppConfig.publicConfigBean != null && !TextUtils.isEmpty(AppConfig.publicConfigBean.searchbaiduworld)) {
            return String.format(AppConfig.publicConfigBean.searchbaiduworld, keyword);
        }
        return String.format(BAIDU_WORLD_SEARCH_URL, keyword);
    }

    /**
     * Arguments fill the template in order: keyword first, then page number. A configured template
     * with three %s would throw MissingFormatArgumentException.
     */
    public static String getBaiduDomesticSearchUrl(String keyword, String pageNumber) {
        if (AppConfig.publicConfigBean != null && !TextUtils.isEmpty(AppConfig.publicConfigBean.searchbaidudomestic)) {
            return String.format(AppConfig.publicConfigBean.searchbaidudomestic, keyword, pageNumber);
        }
        return String.format(BAIDU_DOMESTIC_SEARCH_URL, keyword, pageNumber);
    }

    /**
     * 百度查找位置
     */
    public static final String BAIDU_WORLD_SEARCH_URL = "http://api.map.baidu.com/place_abroad/v1/suggestion?query=%s&region=全球&output=json&ak=YOUR_BAIDU_WORLD_AK";
    /**
     * Takes two arguments, the query and then page_num. Each page returns up to 50 suggestions.
     */
    public static final String BAIDU_DOMESTIC_SEARCH_URL = "http://api.map.baidu.com/place/v2/suggestion?query=%s&page_num=%s&region=全国&output=json&page_size=50&ak=YOUR_BAIDU_DOMESTIC_AK";
    /**
     * 百度反查是否有街景
     */
    public static final String BAIDU_LOCATION_URL = "http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1";
    /**
     * 百度街景缩略图
     */
    public static final String BAIDU_STREET_THUMBNAIL_URL = "http://api.map.baidu.com/panorama/v2?ak=%s&width=512&height=256&location=%s,%s&fov=180&mcode=%s;%s";

    /**
     * Both server and domain must be non-empty in the same source, or that source is skipped. With
     * server "a b" and domain "x", the result ends in "?server=a+b&domain=x", because URLEncoder
     * encodes a space as "+".
     */
    public static String getMars3dUrl() {
        try {
            String result = EARTH_URL;
            if (!TextUtils.isEmpty(CacheUtils.getConfig(SysConfigEnum.MAPVR_EARCH_SERVER)) && !TextUtils.isEmpty(CacheUtils.getConfig(SysConfigEnum.MAPVR_EARCH_DOMAIN))) {
                result = result + "?server=" + URLEncoder.encode(CacheUtils.getConfig(SysConfigEnum.MAPVR_EARCH_SERVER), "UTF-8") + "&domain=" + URLEncoder.encode(CacheUtils.getConfig(SysConfigEnum.MAPVR_EARCH_DOMAIN), "UTF-8");
            } else if (AppConfig.publicConfigBean != null && !TextUtils.isEmpty(AppConfig.publicConfigBean.mar3dserver) && !TextUtils.isEmpty(AppConfig.publicConfigBean.mar3ddomain)) {
                result = result + "?server=" + URLEncoder.encode(AppConfig.publicConfigBean.mar3dserver, "UTF-8") + "&domain=" + URLEncoder.encode(AppConfig.publicConfigBean.mar3ddomain, "UTF-8");
            }


            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after an encoding failure, so the URL has no query parameters.
        return EARTH_URL;
    }

    /**
     * Returns the configured server already URL-encoded, or "" when neither source has a value.
     * Callers can therefore test for emptiness.
     */
    public static String getGoogleStreetIp() {
        try {
            String result = "";
            if (!TextUtils.isEmpty(CacheUtils.getConfig(SysConfigEnum.MAPVR_STREETVIEW_SERVER))) {
                result = URLEncoder.encode(CacheUtils.getConfig(SysConfigEnum.MAPVR_STREETVIEW_SERVER), "UTF-8");
            } else if (AppConfig.publicConfigBean != null && !TextUtils.isEmpty(AppConfig.publicConfigBean.googlestreetip)) {
                result = URLEncoder.encode(AppConfig.publicConfigBean.googlestreetip, "UTF-8");
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Longitude comes before latitude. With latitude 22.5, longitude 114.1 and panoId "abc" the
     * result is ".../google.html?longitude=114.1&latitude=22.5&panoId=abc". The panoId is appended
     * unencoded.
     */
    public static String getGoogleStreetUrl(double latitude, double longitude, String panoId) {
        String result = "file:///android_asset/web/panorama/google.html";
        result += "?longitude=" + longitude + "&latitude=" + latitude;
        if (!TextUtils.isEmpty(panoId)) {
            result += "&panoId=" + panoId;
        }
        // The server value is looked up again for the append.
        if (!TextUtils.isEmpty(getGoogleStreetIp())) {
            result += "&server=" + getGoogleStreetIp();
        }
        return result;
    }

    /**
     * 百度街景
     */
    public static final String BAIDU_STREET_URL = "https://map.baidu.com/mobile/webapp/index/streetview/ss_heading=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi&hidenav=1&pid=";
    //默认zoom
    public static final float RESET_ZOOM = 14f;
    //最大zoom
    public static final float MAX_ZOOM = 17f;
    //mars3d 最大zoom
    public static final float MARS_3D_MAX_ZOOM = 14f;

    /**
     * Each key's string value is the same as its constant's name.
     */
    public static final String IS_FIRST_IN_MAIN = "IS_FIRST_IN_MAIN";
    public static final String IS_READ_PRIVACY = "IS_READ_PRIVACY";
    public static final String IS_GET_LOCATION_PERMISSION = "IS_GET_LOCATION_PERMISSION";

}
