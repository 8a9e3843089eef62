/*
 * Runs point-of-interest keyword searches and reports each outcome asynchronously by filling in
 * the caller's BaseMessageEvent and posting it on the EventBus. Domestic searches go through the
 * Baidu map SDK's in-city search. World searches fetch JSON over HTTP on a network thread. Both
 * paths convert hits into PoiBean objects wrapped in a DataResponse, and set success to true. On
 * failure they set success to false and result to "search", so one subscriber can handle either
 * path the same way.
 */
package com.obmetra.panorama.ui.map.interacter;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.obmetra.panorama.event.BaseMessageEvent;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.SearchBaiduPoiBean;
import com.obmetra.panorama.util.Constant;
import com.yydd.net.net.AppExecutors;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.util.GsonUtil;
import com.yydd.net.net.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索 API
 */

public class SearchAPI {

    /**
     * @param isWorld  是否是国外地址搜索
     * @param keywords 搜索关键词
     * @param city     城市地点
     */
    public static void search(boolean isWorld, final String keywords, String city, int pageNum, int pageCapacity, final BaseMessageEvent event) {
        // Only the domestic branch uses city and pageCapacity; in the world branch the request URL
        // is built from the keywords alone.
        if (!isWorld) {
            searchPoiInCityByBaidu(keywords, city, pageNum, pageCapacity, event);
        } else {
            searchBaiduWorldApi(isWorld, keywords, pageNum + "", event);
        }
    }

    /**
     * Returns at once; the listener later fills in the shared event object and posts it exactly
     * once, from the SDK callback.
     */
    public static void searchPoiInCityByBaidu(String keywords, String city, int pageNum, int pageCapacity, final BaseMessageEvent event) {
        // A fresh SDK instance per call keeps concurrent searches from sharing a listener; it is
        // released in the result callback.
        final PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null result, a null list or an empty list are all reported as the same
                // failure, with no partial data.
                if (poiResult != null && poiResult.getAllPoi() != null && !poiResult.getAllPoi().isEmpty()) {
                    List<PoiBean> pois = new ArrayList<>();
                    for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                        PoiBean poiBean = new PoiBean();
                        poiBean.setCity(poiInfo.city);
                        poiBean.setUid(poiInfo.uid);
                        poiBean.setAddress(poiInfo.address);
                        poiBean.setName(poiInfo.name);
                        // The POI's phone number is stored as the bean's info text.
                        poiBean.setInfo(poiInfo.phoneNum);
                        // Without a location the bean keeps its default coordinates rather than
                        // failing the whole result.
                        if (poiInfo.location != null) {
                            poiBean.setLatitude(poiInfo.location.latitude);
                            poiBean.setLongitude(poiInfo.location.longitude);
                        }
                        pois.add(poiBean);
                    }
                    DataResponse<List<PoiBean>> response = new DataResponse<>();
                    response.setData(pois);
                    event.success = true;
                    event.response = response;
                    EventBus.getDefault().post(event);
                } else {
                    event.success = false;
                    event.result = "search";
                    EventBus.getDefault().post(event);
                }
                // Destroyed after posting on both the success and failure paths, so the instance
                // is not reused.
                poiSearch.destroy();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        // A null or empty city falls back to the nationwide value, so the search is never sent
        // without a region.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(TextUtils.isEmpty(city) ? "全国" : city)
                .keyword(keywords)
                .pageNum(pageNum)
                .pageCapacity(pageCapacity)
                .isReturnAddr(true));
    }

    /**
     * Does the HTTP work and the EventBus post on the network IO executor, so subscribers receive
     * the event off the caller's thread.
     */
    public static void searchBaiduWorldApi(final boolean isWorld, final String keywords, final String city, final BaseMessageEvent event) {
        AppExecutors.runNetworkIO(() -> {
            try {
                // The isWorld flag chooses the URL builder; the city argument is used only by the
                // domestic one.
                String url = isWorld ? Constant.getBaiduSearchUrl(keywords) : Constant.getBaiduDomesticSearchUrl(keywords, city);
                String json = HttpUtil.getJson(url);
                SearchBaiduPoiBean result = GsonUtil.fromJson(json, SearchBaiduPoiBean.class);
                // Only a parsed body with status 0 counts as a successful response; any other
                // status falls through to the failure post below.
                if (result != null && result.getStatus() == 0) {
                    List<SearchBaiduPoiBean.ResultBean> resultBeans = result.getResult();
                    if (resultBeans != null) {
                        List<PoiBean> pois = new ArrayList<>();
                        for (int i = 0; i < resultBeans.size(); i++) {
                            PoiBean poiBean = new PoiBean();
                            SearchBaiduPoiBean.ResultBean resultBean = resultBeans.get(i);
                            // Null entries are skipped, so the list can be shorter than the raw
                            // result list.
                            if (resultBean != null) {
                                poiBean.setName(resultBean.getName());
                                poiBean.setAddress(resultBean.getAddress());
                                if (resultBean.getLocation() != null) {
                                    poiBean.setLatitude(resultBean.getLocation().getLat());
                                    poiBean.setLongitude(resultBean.getLocation().getLng());
                                }
                                poiBean.setCity(resultBean.getCity());
                                // Tags each bean so consumers can tell world results from domestic
                                // ones.
                                poiBean.setWorld(isWorld);
                                pois.add(poiBean);

                            }
                        }
                        // An empty list still gets attached as the response, but it is flagged as
                        // unsuccessful; for example, three null entries give zero POIs and success
                        // false.
                        event.success = !pois.isEmpty();
                        DataResponse<List<PoiBean>> response = new DataResponse<>();
                        response.setData(pois);
                        event.response = response;
                        EventBus.getDefault().post(event);
                        // Returning here is what keeps the failure post below from also firing
                        // after a successful post.
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached on a non-zero status, a null result list, a null parse result or any
            // exception, so exactly one event is posted per call.
            event.success = false;
            event.result = "search";
            EventBus.getDefault().post(event);
        });
    }

}
