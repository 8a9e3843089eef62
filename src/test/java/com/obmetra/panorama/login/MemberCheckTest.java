/*
 * Exercises the member gates: VIP items in the street and VR lists, the POI page's preview card,
 * and the map's zoom-limit dialog. setUp registers the account gina on ReplacementServer, then
 * clears the cached credentials and login data so each test starts signed out. A gated action
 * shows LoginDialog while signed out, and after logIn submits it, VipDialog or the pay screen
 * follows. Every activity is built through build, which records its controller in started so
 * tearDown can destroy it after dismissing any shown dialogs.
 */
package com.obmetra.panorama.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.panorama.MainActivity;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.ui.map.PoiStreetViewActivity;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.me.PayActivity;
import com.obmetra.panorama.ui.street.StreetViewListActivity;
import com.obmetra.panorama.ui.vr.VRListActivity;
import com.obmetra.stubserver.ReplacementServer;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.InterfaceManager.LoginInterface;
import com.yydd.net.net.common.vo.LoginVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The member checks of the POI page (preview card), the street and VR lists (VIP list items) and the zoom limit's dialog. */
@RunWith(RobolectricTestRunner.class)
public class MemberCheckTest {

    private final List<ActivityController<?>> started = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() {
        ReplacementServer.start();
        CacheUtils.setLoginData(new LoginVO());
        LoginInterface.registerLogin2("gina", "pw");
        // registerLogin2 is asynchronous, so a token appearing in the cache is the sign that the
        // account was created.
        TestSupport.waitFor("account", () -> CacheUtils.getLoginData().getToken() != null);
        // Clearing the stored name, password and login data leaves the account on the server but
        // the app signed out.
        CacheUtils.setUserNamePassword("", "");
        CacheUtils.setLoginData(new LoginVO());
        main = build(MainActivity.class, null);
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        started.forEach(controller -> controller.pause().stop().destroy());
        ReplacementServer.stop();
    }

    @Test
    public void vipStreetItemAsksLoginThenVipDialogWhichOpensPay() {
        Activity list = open(R.id.domestic_street_layout, StreetViewListActivity.class);
        clickItem(list, "故宫博物院");
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog);
        logIn(login);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipDialog);
        vip.findViewById(R.id.cardGoVip).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertFalse(vip.isShowing());
    }

    @Test
    public void vipVrItemOpensVipDialogWhenSignedIn() {
        LoginInterface.Login("gina", "pw");
        // Signing in first means the VIP item skips LoginDialog and opens VipDialog directly.
        TestSupport.waitFor("login", () -> "gina".equals(CacheUtils.getUserPassword().getUserName()));
        Activity list = open(R.id.vr_layout, VRListActivity.class);
        clickItem(list, "张家界天门山");
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
    }

    @Test
    public void previewCardAsksLoginThenVipDialog() {
        PoiBean tiananmen = new PoiBean();
        tiananmen.setName("天安门广场");
        tiananmen.setLatitude(39.9093);
        tiananmen.setLongitude(116.4038);
        Intent intent = new Intent(main, PoiStreetViewActivity.class).putExtra("poiBean", tiananmen);
        Activity poi = build(PoiStreetViewActivity.class, intent);
        View card = poi.findViewById(R.id.panoramaInclude);
        // The preview card only becomes visible after its data loads, so the test waits before
        // clicking it.
        TestSupport.waitFor("preview card", () -> card.getVisibility() == View.VISIBLE);

        card.performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog);
        logIn(login);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Once signed in, a second click on the card goes straight to VipDialog and still starts
        // no activity.
        card.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertNull(shadowOf(poi).getNextStartedActivity());
    }

    @Test
    public void zoomVipDialogOpensPayThroughLogin() {
        // Zoom-in is clicked until ZoomVipDialog appears, with a bound of 25 clicks so that a
        // missing dialog fails at the assertion instead of looping.
        for (int i = 0; i < 25 && !(ShadowDialog.getLatestDialog() instanceof ZoomVipDialog); i++) {
            main.findViewById(R.id.ivZoomIn).performClick();
            TestSupport.idle(0);
        }
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom instanceof ZoomVipDialog);
        // Going VIP from the zoom dialog while signed out opens LoginDialog first, and the pay
        // screen starts only after the login.
        zoom.findViewById(R.id.cardGoVip).performClick();
        logIn(ShadowDialog.getLatestDialog());
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(zoom.isShowing());
    }

    private <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Clicks the given button on MainActivity and checks that the started intent targets cls. It
     * then builds that activity and waits until its RecyclerView holds at least one row.
     */
    private Activity open(int button, Class<? extends Activity> cls) {
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Activity list = build(cls, intent);
        RecyclerView items = list.findViewById(R.id.recyclerview);
        TestSupport.waitFor("list", () -> items.getChildCount() > 0);
        return list;
    }

    private static void clickItem(Activity list, String title) {
        RecyclerView items = list.findViewById(R.id.recyclerview);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            // Only rows near the visible range have view holders, so each position is scrolled to
            // and the looper idled before findViewHolderForAdapterPosition is called.
            items.scrollToPosition(i);
            TestSupport.idle(0);
            RecyclerView.ViewHolder holder = items.findViewHolderForAdapterPosition(i);
            if (title.contentEquals(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText())) {
                holder.itemView.findViewById(R.id.item_layout).performClick();
                return;
            }
        }
        // Reached when no row's title matched after every adapter position was tried.
        throw new AssertionError("no item " + title);
    }

    private static void logIn(Dialog login) {
        ((TextView) login.findViewById(R.id.etPhone)).setText("gina");
        ((TextView) login.findViewById(R.id.etName)).setText("pw");
        ((CheckBox) login.findViewById(R.id.cbProtocol)).setChecked(true);
        login.findViewById(R.id.tvLogin).performClick();
        // The dialog closes only after the login round trip, so its dismissal is the signal that
        // the session is ready.
        TestSupport.waitFor("login", () -> !login.isShowing());
    }
}
