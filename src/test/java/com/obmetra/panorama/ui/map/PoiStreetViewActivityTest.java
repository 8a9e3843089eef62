/*
 * Exercises the POI page as a search result opens it. open fills a PoiBean, sends it through
 * PoiStreetViewActivity.startIntent, launches the activity with the resulting intent and takes the
 * PoiStreetViewFragment from lay_content. It then waits until the page's panorama lookup has
 * posted its PanoramaEvent, which PanoramaLookups records for the tests to assert on. Each test
 * starts with the stub server up, a blank user name and password and empty login_data, so the user
 * counts as signed out. tearDown unregisters the listener, blanks login_data again and shuts the
 * activity down if one was opened.
 */
package com.obmetra.panorama.ui.map;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.event.PanoramaEvent;
import com.obmetra.panorama.login.LoginDialog;
import com.obmetra.panorama.login.ZoomVipDialog;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.street.BaiduStreetActivity;
import com.obmetra.panorama.wiget.MapTipsDialog;
import com.obmetra.stubserver.ReplacementServer;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.util.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The POI page (PoiStreetViewActivity + PoiStreetViewFragment). */
@RunWith(RobolectricTestRunner.class)
public class PoiStreetViewActivityTest {
    private ActivityController<PoiStreetViewActivity> controller;
    private PoiStreetViewFragment page;
    /**
     * Built fresh for every test, so last starts null and open's wait can only be met by this
     * test's own lookup.
     */
    private final PanoramaLookups lookups = new PanoramaLookups();

    public static class PanoramaLookups {
        /**
         * Written by the bus on the main thread and read by waitFor's condition; volatile so every
         * read sees the latest event.
         */
        volatile PanoramaEvent last;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(PanoramaEvent event) {
            last = event;
        }
    }

    @Before
    public void setUp() {
        ReplacementServer.start();
        // Blank credentials and login_data make the first card click meet a signed-out user and
        // show LoginDialog.
        CacheUtils.setUserNamePassword("", "");
        SharePreferenceUtils.put("login_data", "");
        EventBus.getDefault().register(lookups);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(lookups);
        // Cleared again because one test writes a member profile here, which would otherwise carry
        // over into later tests.
        SharePreferenceUtils.put("login_data", "");
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ReplacementServer.stop();
    }

    /** Opens the page the way a search result does. */
    private void open(String name, String address, double lat, double lng) {
        PoiBean poi = new PoiBean();
        poi.setName(name);
        poi.setAddress(address);
        poi.setLatitude(lat);
        poi.setLongitude(lng);
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        PoiStreetViewActivity.startIntent(search, poi, true);
        controller = Robolectric.buildActivity(PoiStreetViewActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        // The fragment is found by its container id, so setup() must already have committed it;
        // the tests read its viewBinding directly.
        page = (PoiStreetViewFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.lay_content);
        // Always let the lookup's bus event arrive: one left in the main looper at a test's end is
        // dropped by Robolectric and leaves EventBus's main-thread poster stuck for later tests.
        TestSupport.waitFor("panorama lookup", () -> lookups.last != null);
    }

    @Test
    public void showsThePoiAndThePanoramaCardWhichAsksASignedOutUserToLogIn() {
        open("天安门广场", "北京市东城区东长安街", 39.9093, 116.4038);
        assertEquals("天安门广场", page.viewBinding.title.getText().toString());
        assertEquals("北京市东城区东长安街", page.viewBinding.tvStreetAddress.getText().toString());
        // The map must start centred exactly on the POI (delta 0), at zoom 13, in satellite mode.
        BaiduMap map = page.viewBinding.map.getMap();
        assertEquals(39.9093, map.getMapStatus().target.latitude, 0);
        assertEquals(116.4038, map.getMapStatus().target.longitude, 0);
        assertEquals(13f, map.getMapStatus().zoom, 0f);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());

        assertEquals(View.VISIBLE, page.viewBinding.panoramaInclude.getVisibility());
        // PANO_BJ_TIANANMEN is what the stub's lookup yields for this point, while the card's
        // title shows the POI name.
        assertEquals("PANO_BJ_TIANANMEN", lookups.last.result);
        assertEquals("天安门广场", ((TextView) page.viewBinding.panoramaInclude.findViewById(R.id.title)).getText().toString());

        // Signed out, the click shows a LoginDialog and starts no activity.
        page.viewBinding.panoramaInclude.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        // A member (MAP_VR bought) goes straight to the street view.
        SharePreferenceUtils.put("login_data", "{\"userFeatures\":[{\"feature\":\"MAP_VR\"}]}");
        page.viewBinding.panoramaInclude.performClick();
        assertEquals(BaiduStreetActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noPanoramaNearThePoiKeepsTheCardHidden() {
        // With no panorama nearby, the event reports success false and the card is GONE rather
        // than INVISIBLE.
        open("颐和园", "北京市海淀区新建宫门路19号", 39.9999, 116.2755);
        assertFalse(lookups.last.success);
        assertEquals(View.GONE, page.viewBinding.panoramaInclude.getVisibility());
    }

    @Test
    public void goThereOffersTheMapAppsAndToastsWhenNoneIsInstalled() {
        open("天安门广场", "北京市东城区东长安街", 39.9093, 116.4038);
        // expected[i] is the toast text for choices[i]; the dialog is reopened on each pass
        // because choosing any entry must dismiss it.
        String[] expected = {"未安装腾讯地图", "未安装百度地图", "未安装高德地图"};
        int[] choices = {R.id.tvTencent, R.id.tvBaidu, R.id.tvAmap};
        for (int i = 0; i < choices.length; i++) {
            page.viewBinding.cardGoThere.performClick();
            Dialog tips = ShadowDialog.getLatestDialog();
            assertTrue(tips instanceof MapTipsDialog);
            tips.findViewById(choices[i]).performClick();
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
            assertFalse(tips.isShowing());
        }
    }

    @Test
    public void mapTypeWrapsZoomPast17GoesBackTo14AndBackClosesThePage() {
        open("天安门广场", "北京市东城区东长安街", 39.9093, 116.4038);
        BaiduMap map = page.viewBinding.map.getMap();
        // Each click toggles between normal and satellite, so two clicks come back to the starting
        // type.
        page.viewBinding.ivMapType.performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        page.viewBinding.ivMapType.performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        // From zoom 13, four clicks reach 17 and the fifth would pass it; after that fifth click
        // the map is expected at 14 with a ZoomVipDialog shown.
        for (int i = 0; i < 5; i++) {
            page.viewBinding.ivZoomIn.performClick();
        }
        assertEquals(14f, map.getMapStatus().zoom, 0f);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZoomVipDialog);

        // The back icon must finish the whole activity, not just leave the fragment.
        page.viewBinding.ivBack.performClick();
        assertTrue(controller.get().isFinishing());
    }
}
