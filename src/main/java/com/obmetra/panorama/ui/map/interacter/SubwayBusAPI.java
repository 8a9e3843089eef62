/*
 * Fetches two city lists on the network IO executor, parses each JSON body with Gson and posts the
 * resulting bean on the EventBus for subscribers. When an IOException is thrown nothing is posted,
 * so callers get no failure event.
 */
package com.obmetra.panorama.ui.map.interacter;

import com.obmetra.panorama.ui.map.model.CityBean;
import com.obmetra.panorama.ui.map.model.CityCodeBean;
import com.yingyongduoduo.ad.utils.HttpUtil;
import com.yydd.net.net.AppExecutors;
import com.yydd.net.net.util.GsonUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class SubwayBusAPI {

    /**
     * The %s is filled with the current time in milliseconds, so each request carries a different
     * uid value.
     */
    private final static String cityCodeUrl = "http://webapi.amap.com/subway/data/citylist.json?uid=%s";
    /**
     * Has no format specifier, so String.format returns it unchanged and the timestamp argument is
     * dropped.
     */
    private static String cityUrl = "http://web.chelaile.net.cn/cdatasource/citylist";

    /**
     * 获取城市代码
     */
    public static void getCityCodeList() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = HttpUtil.getJson(String.format(cityCodeUrl, System.currentTimeMillis()));
                    CityCodeBean cityCodeBean = GsonUtil.fromJson(json, CityCodeBean.class);
                    EventBus.getDefault().post(cityCodeBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取公交车城市信息列表
     */
    public static void getCityList() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = HttpUtil.getJson(String.format(cityUrl, System.currentTimeMillis()));
                    CityBean cityBean = GsonUtil.fromJson(json, CityBean.class);
                    EventBus.getDefault().post(cityBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
