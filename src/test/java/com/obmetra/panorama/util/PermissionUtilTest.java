/*
 * Drives MainActivity's location button through PermissionUtil's three outcomes: permissions
 * already granted, granted after the explain dialog and system request, and denied, first with and
 * then without a rationale. Each test stores IS_FIRST_IN_MAIN as false and sets a known
 * MY_LOCATION before MainActivity is built, then judges success by whether the Baidu map is
 * centred on that location at zoom 14. Robolectric records a permission request but never answers
 * it, so results are fed straight into onRequestPermissionsResult. tearDown restores the shared
 * MY_LOCATION and assumes each test has called start().
 */
package com.obmetra.panorama.util;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.blankj.utilcode.util.SPUtils;
import com.obmetra.panorama.MainActivity;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.dialog.PermissionTipDialog;
import com.obmetra.panorama.ui.map.model.PoiBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PermissionUtil, from the map tab's 定位 button. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    /**
     * The permission set is read from PermissionUtil itself, so the assertions follow whatever it
     * requests.
     */
    private static final String[] LOCATION = PermissionUtil.locationPermission;
    /**
     * Captured when the test object is built, before setUp replaces it, so tearDown can restore
     * the app's own value.
     */
    private final PoiBean savedLocation = MyApplication.MY_LOCATION;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by start(); tearDown dereferences it, so every test must call start().
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private BaiduMap map;

    @Before
    public void setUp() {
        SPUtils.getInstance().put("IS_FIRST_IN_MAIN", false);
        PoiBean here = new PoiBean();
        here.setLatitude(39.9075);
        here.setLongitude(116.39723);
        // 39.9075 is the latitude the centring checks expect later.
        MyApplication.MY_LOCATION = here;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        MyApplication.MY_LOCATION = savedLocation;
    }

    @Test
    public void grantedGoesOnAtOnce() {
        // Granting before the activity exists means neither the explain dialog nor a system
        // request should appear on the click.
        shadowOf(app).grantPermissions(LOCATION);
        start();
        main.findViewById(R.id.btn_location).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertCentredOnMyLocation();
    }

    @Test
    public void explainDialogThenSystemRequestGrantedGoesOn() {
        start();
        // Here the explain dialog's 授权 leads to a request for exactly LOCATION, and the 定位权限使用说明
        // tip dialog is the latest dialog while it waits.
        ShadowActivity.PermissionsRequest request = request();
        assertArrayEquals(LOCATION, request.requestedPermissions);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PermissionTipDialog && tip.isShowing());
        assertEquals("定位权限使用说明", ((TextView) tip.findViewById(R.id.tvTitle)).getText().toString());

        shadowOf(app).grantPermissions(LOCATION);
        // The shadow grants the permissions before the result is delivered, so any check made
        // after the callback sees them granted.
        answer(request, PackageManager.PERMISSION_GRANTED);
        // The tip dialog must close once the answer arrives.
        assertFalse(tip.isShowing());
        assertCentredOnMyLocation();
        // and the location client now asks Android for fixes
        assertFalse(shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void deniedToastsAndDeniedForGoodOffersTheSettingsPage() {
        start();
        main.findViewById(R.id.btn_location).performClick();
        // Cancelling the explain dialog must end the flow before any system request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertNull("取消 asks nothing", shadowOf(main).getLastRequestedPermission());

        // With a rationale allowed, a denial counts as an ordinary refusal: a toast, the tip
        // closed, and the map not moved.
        for (String permission : LOCATION) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        answer(request(), PackageManager.PERMISSION_DENIED);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotCentred();

        // Without a rationale the same denial counts as permanent, and a 权限手动设置 dialog offers the
        // app's settings page instead.
        for (String permission : LOCATION) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        answer(request(), PackageManager.PERMISSION_DENIED);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("权限手动设置", ((TextView) settings.findViewById(R.id.tvTitle)).getText().toString());
        settings.findViewById(R.id.tvOk).performClick();
        // The settings page is started for a result, with a package: URI naming this app.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.intent.getAction());
        assertEquals("package:" + app.getPackageName(), next.intent.getData().toString());
        assertNotCentred();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        map = ((MapView) main.findViewById(R.id.map)).getMap();
    }

    /** Touches 定位, then 授权 in the explain dialog; returns the system request that follows. */
    private ShadowActivity.PermissionsRequest request() {
        // Each call clicks 定位 afresh, so the explain dialog opens again even after an earlier
        // denial.
        main.findViewById(R.id.btn_location).performClick();
        Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals("权限请求", ((TextView) explain.findViewById(R.id.tvTitle)).getText().toString());
        explain.findViewById(R.id.tvOk).performClick();
        // Idles the main looper before reading the request that the 授权 click led to.
        TestSupport.idle(0);
        return shadowOf(main).getLastRequestedPermission();
    }

    private void answer(ShadowActivity.PermissionsRequest request, int result) {
        // One result per requested permission, all the same value, as if the user answered a
        // single system prompt.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        TestSupport.idle(0);
    }

    private void assertCentredOnMyLocation() {
        // Only the latitude is compared, to within 1e-9, together with an exact zoom of 14.
        assertEquals(39.9075, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(14f, map.getMapStatus().zoom, 0);
    }

    private void assertNotCentred() {
        // Fails only when all three hold at once: zoom 14, a non-null target and latitude 39.9075;
        // a null target alone is enough to pass.
        assertFalse(map.getMapStatus().zoom == 14f && map.getMapStatus().target != null
                && map.getMapStatus().target.latitude == 39.9075);
    }
}
