/*
 * Checks how Constant builds its Baidu search, Mars3d and Google street URLs from three sources:
 * the built-in templates, AppConfig.publicConfigBean, and the configs map of the cached LoginVO.
 * The cached map wins over the bean for the earth and street-view servers. The static bean is
 * saved and cleared before each test and restored after, and the login data is reset to an empty
 * LoginVO so no configs come from it unless a test sets them.
 */
package com.obmetra.panorama.util;

import com.yingyongduoduo.ad.config.AppConfig;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.common.vo.LoginVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {
    /**
     * Holds whatever bean was there before, so tearDown can put it back.
     */
    private AppConfig.PublicConfigBean saved;

    @Before
    public void setUp() {
        saved = AppConfig.publicConfigBean;
        AppConfig.publicConfigBean = null;
        // An empty LoginVO carries no configs.
        CacheUtils.setLoginData(new LoginVO());
    }

    @After
    public void tearDown() {
        AppConfig.publicConfigBean = saved;
    }

    @Test
    public void withoutConfigTheBuiltInUrlsAreUsed() {
        assertEquals(String.format(Constant.BAIDU_WORLD_SEARCH_URL, "塔"), Constant.getBaiduSearchUrl("塔"));
        assertEquals(String.format(Constant.BAIDU_DOMESTIC_SEARCH_URL, "塔", "2"), Constant.getBaiduDomesticSearchUrl("塔", "2"));
        assertEquals(Constant.EARTH_URL, Constant.getMars3dUrl());
        // With no config and a null pano id, the URL has only longitude and latitude, with no
        // panoId or server parameter.
        assertEquals("file:///android_asset/web/panorama/google.html?longitude=116.4&latitude=39.9",
                Constant.getGoogleStreetUrl(39.9, 116.4, null));
    }

    @Test
    public void publicConfigFillsTheTemplatesAndTheCachedConfigWins() {
        AppConfig.PublicConfigBean bean = new AppConfig.PublicConfigBean();
        bean.searchbaiduworld = "http://w.example/s?q=%s";
        bean.searchbaidudomestic = "http://d.example/s?q=%s&p=%s";
        bean.mar3dserver = "http://m.example/t/";
        bean.mar3ddomain = "m.example";
        bean.googlestreetip = "http://g.example";
        AppConfig.publicConfigBean = bean;
        assertEquals("http://w.example/s?q=塔", Constant.getBaiduSearchUrl("塔"));
        assertEquals("http://d.example/s?q=塔&p=2", Constant.getBaiduDomesticSearchUrl("塔", "2"));
        // The Mars3d server and domain are added as query parameters; the server is URL-encoded,
        // while the domain has no reserved characters and reads the same.
        assertEquals(Constant.EARTH_URL + "?server=http%3A%2F%2Fm.example%2Ft%2F&domain=m.example", Constant.getMars3dUrl());
        // The pano id P1 goes in as given, and googlestreetip follows it encoded as the server
        // parameter.
        assertEquals("file:///android_asset/web/panorama/google.html?longitude=116.4&latitude=39.9&panoId=P1&server=http%3A%2F%2Fg.example",
                Constant.getGoogleStreetUrl(39.9, 116.4, "P1"));

        Map<String, String> configs = new HashMap<>();
        configs.put("mapvr_earch_server", "http://c.example/");
        configs.put("mapvr_earch_domain", "c.example");
        configs.put("mapvr_streetview_server", "http://s.example");
        LoginVO login = new LoginVO();
        login.setConfigs(configs);
        // The bean is still set here, so the next two checks show the cached mapvr_earch_server,
        // mapvr_earch_domain and mapvr_streetview_server values taking precedence over it.
        CacheUtils.setLoginData(login);
        assertEquals(Constant.EARTH_URL + "?server=http%3A%2F%2Fc.example%2F&domain=c.example", Constant.getMars3dUrl());
        // getGoogleStreetIp returns the value already URL-encoded.
        assertEquals("http%3A%2F%2Fs.example", Constant.getGoogleStreetIp());
    }
}
