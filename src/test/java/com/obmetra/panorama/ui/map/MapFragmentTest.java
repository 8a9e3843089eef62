/*
 * Tests the map tab of MainActivity: map-type toggling, zoom limits for members and non-members,
 * the GPS-off path through location settings, failed and successful fixes, and the buttons that
 * open other screens. setUp starts ReplacementServer, resets MyApplication.MY_LOCATION to an empty
 * PoiBean and empties login_data, so each test starts signed out with no location. openMapTab
 * builds MainActivity and keeps its controller in main for tearDown to destroy. Fixes reach the
 * fragment through the shadow LocationManager after grantLocation grants the permissions and turns
 * GPS on.
 */
package com.obmetra.panorama.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.blankj.utilcode.util.SPUtils;
import com.obmetra.panorama.MainActivity;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.login.ZoomVipDialog;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.street.StreetViewListActivity;
import com.obmetra.panorama.ui.vr.VRListActivity;
import com.obmetra.panorama.util.PermissionUtil;
import com.obmetra.stubserver.ReplacementServer;
import com.yydd.net.net.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    private ActivityController<MainActivity> main;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        ReplacementServer.start();
        MyApplication.MY_LOCATION = new PoiBean();
        // An empty login_data holds no user features, so zoom behaves as for a non-member until a
        // test stores the MAP_VR feature.
        SharePreferenceUtils.put("login_data", "");
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @After
    public void tearDown() {
        SharePreferenceUtils.put("login_data", "");
        // main is still null when a test fails before it calls openMapTab.
        if (main != null) {
            main.pause().stop().destroy();
        }
        ReplacementServer.stop();
    }

    private MapFragment openMapTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return (MapFragment) main.get().getSupportFragmentManager().findFragmentByTag("map");
    }

    private void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.locationPermission);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Builds a GPS Location stamped with the current time, for simulateLocation to deliver.
     */
    private static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private static void click(android.view.View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
    }

    /**
     * Counts every ZoomVipDialog shown so far, not only the latest one, so a repeated dialog is
     * caught.
     */
    private static long zoomDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ZoomVipDialog).count();
    }

    @Test
    public void zoomButtonsStopAtTheLimitsAndMapTypeWrapsToSatellite() {
        MapFragment map = openMapTab();
        BaiduMap baiduMap = map.viewBinding.map.getMap();
        // The map opens in satellite mode, and two clicks on the type button switch it to normal
        // and back.
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, baiduMap.getMapType());
        map.viewBinding.ivMapType.performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, baiduMap.getMapType());
        map.viewBinding.ivMapType.performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, baiduMap.getMapType());

        // Thirty clicks reach the minimum zoom, and the clamp holds the zoom there. A single click
        // then raises it by exactly 1.
        click(map.viewBinding.ivZoomOut, 30);
        assertEquals(baiduMap.getMinZoomLevel(), baiduMap.getMapStatus().zoom, 0f);
        map.viewBinding.ivZoomIn.performClick();
        assertEquals(baiduMap.getMinZoomLevel() + 1, baiduMap.getMapStatus().zoom, 0f);

        // A member (MAP_VR bought) zooms on up to the map's maximum, without the VIP dialog.
        SharePreferenceUtils.put("login_data", "{\"userFeatures\":[{\"feature\":\"MAP_VR\"}]}");
        // With MAP_VR in the stored login data, the zoom-in clicks are not capped at 17 and reach
        // the map's maximum.
        click(map.viewBinding.ivZoomIn, 30);
        assertEquals(baiduMap.getMaxZoomLevel(), baiduMap.getMapStatus().zoom, 0f);
        assertEquals(0, zoomDialogs());
    }

    @Test
    public void zoomPast17ForNonMemberGoesBackTo15AndShowsTheVipDialogOnce() {
        MapFragment map = openMapTab();
        BaiduMap baiduMap = map.viewBinding.map.getMap();
        // Zooms in one step at a time up to level 17, which shows no dialog.
        while (baiduMap.getMapStatus().zoom < 17f) {
            map.viewBinding.ivZoomIn.performClick();
        }
        assertEquals(0, zoomDialogs());
        // One click past 17 drops the zoom back to 15 and shows ZoomVipDialog. Three more clicks
        // keep it at 15 and add no second dialog.
        map.viewBinding.ivZoomIn.performClick();
        assertEquals(15f, baiduMap.getMapStatus().zoom, 0f);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZoomVipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(map.viewBinding.ivZoomIn, 3);
        assertEquals(15f, baiduMap.getMapStatus().zoom, 0f);
        assertEquals(1, zoomDialogs());
    }

    @Test
    public void withGpsOffTheLocationButtonGoesToSettingsThenAFixSetsMyLocationAndCentresTheMap() {
        // Setting IS_FIRST_IN_MAIN to false skips the first-run location request, so the latest
        // dialog is the GPS prompt raised by the location button.
        SPUtils.getInstance().put("IS_FIRST_IN_MAIN", false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MapFragment map = openMapTab();
        map.viewBinding.btnLocation.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        Intent settings = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Permissions and GPS are switched on before the settings screen returns, as if the user
        // had enabled them there.
        grantLocation();
        shadowOf(main.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);

        shadowOf(locationManager).simulateLocation(fix(39.9075, 116.3972));
        TestSupport.waitFor("a fix", () -> MyApplication.MY_LOCATION.getLatitude() != 0);
        PoiBean me = MyApplication.MY_LOCATION;
        assertEquals(39.9075, me.getLatitude(), 0.01);  // in bd09ll, some hundred metres off
        assertEquals("我的位置", me.getName());
        // The fix's latitude is also cached as a string under cache_latitude in SPUtils.
        assertEquals(String.valueOf(me.getLatitude()), SPUtils.getInstance().getString("cache_latitude"));
        BaiduMap baiduMap = map.viewBinding.map.getMap();
        MapStatus status = baiduMap.getMapStatus();
        // After the fix the map centres on MY_LOCATION at zoom 14, and the location layer shows
        // the same point.
        assertEquals(14f, status.zoom, 0f);
        assertEquals(me.getLatitude(), status.target.latitude, 0);
        assertEquals(me.getLongitude(), status.target.longitude, 0);
        assertEquals(me.getLatitude(), baiduMap.getLocationData().latitude, 0);
    }

    @Test
    public void failedFixToastsAndANewViewTracksAgain() {
        grantLocation();
        MapFragment map = openMapTab();
        // A fix at (0, 0) counts as no location: a toast appears and MY_LOCATION keeps latitude 0.
        shadowOf(locationManager).simulateLocation(fix(0, 0));
        TestSupport.waitFor("a toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("无法获取到位置信息，请检查网络或定位是否打开", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MyApplication.MY_LOCATION.getLatitude(), 0);

        // a new view of the tab (back from detach) tracks the location again
        main.get().getSupportFragmentManager().beginTransaction().detach(map).commitNow();
        main.get().getSupportFragmentManager().beginTransaction().attach(map).commitNow();
        // Detaching and attaching rebuilds the fragment's view. A later fix still reaches
        // MY_LOCATION, which shows that tracking restarted with the new view.
        shadowOf(locationManager).simulateLocation(fix(39.9075, 116.3972));
        TestSupport.waitFor("a fix", () -> MyApplication.MY_LOCATION.getLatitude() != 0);
    }

    @Test
    public void buttonsOpenSearchStreetVrAndGlobalLists() {
        grantLocation();
        MapFragment map = openMapTab();
        map.viewBinding.searchCard.performClick();
        Intent search = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        map.viewBinding.domesticStreetLayout.performClick();
        Intent domestic = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(StreetViewListActivity.class.getName(), domestic.getComponent().getClassName());
        // The domestic street list is started with type 1 and the global one with type 2. Both are
        // read with a default of 0, so a missing extra fails the assertion.
        assertEquals(1, domestic.getIntExtra("type", 0));
        map.viewBinding.vrLayout.performClick();
        assertEquals(VRListActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        map.viewBinding.globalStreetLayout.performClick();
        assertEquals(2, shadowOf(main.get()).getNextStartedActivity().getIntExtra("type", 0));
    }
}
