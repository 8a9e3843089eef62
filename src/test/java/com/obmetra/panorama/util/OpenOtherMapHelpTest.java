/*
 * Checks the intents OpenOtherMapHelp starts to route to one fixed point. openMap prefers the Amap
 * package, then the Baidu package, and with neither installed it toasts and opens the market page
 * for Amap. The first test installs packages through the shadow PackageManager one at a time to
 * walk those three cases. The second calls each app's own method directly and reads the data URI
 * of the captured intent.
 */
package com.obmetra.panorama.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.baidu.mapapi.model.LatLng;
import com.obmetra.panorama.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenOtherMapHelpTest {
    /**
     * Latitude 39.9093, longitude 116.4038; every expected URI puts latitude first.
     */
    private static final LatLng TO = new LatLng(39.9093, 116.4038);
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void openMapPicksAmapThenBaiduElseSendsToTheMarket() {
        OpenOtherMapHelp.openMap(activity, TO, "天安门广场");
        assertEquals("您尚未安装地图", ShadowToast.getTextOfLatestToast());
        // With no map app installed, the market intent targets the Amap package.
        assertEquals("market://details?id=com.autonavi.minimap", next().getDataString());

        install("com.baidu.BaiduMap");
        OpenOtherMapHelp.openMap(activity, TO, "天安门广场");
        Intent baidu = next();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertEquals("bdapp", baidu.getScheme());
        assertTrue(baidu.getDataString().contains("destination=latlng:39.9093,116.4038|name:天安门广场"));

        install("com.autonavi.minimap");
        OpenOtherMapHelp.openMap(activity, TO, "天安门广场");
        // With both installed, Amap is chosen over Baidu, using its navi URI.
        assertTrue(next().getDataString().startsWith("androidamap://navi?sourceApplication="));
    }

    @Test
    public void eachMapAppGetsItsRouteIntent() {
        OpenOtherMapHelp.openTencentMap(activity, TO, "天安门广场");
        // The per-app methods start their intents with no package installed here, so they are
        // checked without any installation step.
        assertEquals("qqmap://map/routeplan?type=drive&to=我的目的地&tocoord=39.9093,116.4038", next().getDataString());

        OpenOtherMapHelp.openGaodeMapToGuide(activity, TO, "天安门广场");
        assertEquals("androidamap://route?sourceApplication=amap&dlat=39.9093&dlon=116.4038&dname=天安门广场&dev=0&t=0",
                next().getDataString());

        OpenOtherMapHelp.openBaiduMap(activity, TO, "天安门广场");
        Intent baidu = next();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // The Baidu route takes its origin from MyApplication.MY_LOCATION, so the expected value
        // is read from it instead of being written out.
        assertEquals("latlng:" + MyApplication.MY_LOCATION.getLatitude() + "," + MyApplication.MY_LOCATION.getLongitude(),
                baidu.getData().getQueryParameter("origin"));
        assertEquals("latlng:39.9093,116.4038|name:天安门广场", baidu.getData().getQueryParameter("destination"));
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A PackageInfo with only a package name is enough for openMap to see the app as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }
}
