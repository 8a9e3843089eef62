/*
 * Before each test, signs a user up directly through LoginInterface, opens PayActivity from the me
 * tab's VIP row and waits for three product rows. The tests check the chosen product and its
 * per-day price, the agreement dialog in front of paying, and the restore dialog's order-number
 * checks, all against ReplacementServer. The server's last order number shows whether an order was
 * placed. Each test asserts that the MAP_VR feature stays locked wherever it checks.
 */
package com.obmetra.panorama.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.panorama.MainActivity;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.dialog.DialogVipAgreementConfirm;
import com.obmetra.stubserver.ReplacementServer;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.InterfaceManager.LoginInterface;
import com.yydd.net.net.common.vo.LoginVO;
import com.yydd.net.net.constants.FeatureEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The pay screen, opened from the me tab's VIP row by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private ActivityController<MainActivity> main;
    private ActivityController<PayActivity> pay;

    @Before
    public void setUp() {
        ReplacementServer.start();
        // Clearing the login data first means the token checked below can only come from this
        // sign-up.
        CacheUtils.setLoginData(new LoginVO());
        LoginInterface.registerLogin2("erin", "pw");
        // registerLogin2 answers asynchronously, so setUp polls for the token before opening the
        // tab. A signed-in user's VIP row then starts PayActivity directly.
        TestSupport.waitFor("sign-up", () -> CacheUtils.getLoginData().getToken() != null);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rbMe).performClick();
        TestSupport.idle(0);
        main.get().findViewById(R.id.rlVipContainer).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        pay = Robolectric.buildActivity(PayActivity.class, next).setup();
        // Products load from the server after setup, so the test waits until the recycler holds
        // three rows.
        TestSupport.waitFor("products", () -> products().getChildCount() == 3);
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        pay.pause().stop().destroy();
        main.pause().stop().destroy();
        ReplacementServer.stop();
    }

    @Test
    public void middleProductChosenAndChoosingAnotherUpdatesThePricePerDay() {
        // Worked example: 68 / 365 = 0.186…, shown as 0.19. Row index 1 starts selected.
        assertEquals("*平均每天最多0.19元/天", priceAverage()); // 68 元 a year
        assertTrue(chosen(1));
        assertEquals(View.VISIBLE, pay.get().findViewById(R.id.btAliyPay).getVisibility());
        assertEquals(View.GONE, pay.get().findViewById(R.id.btWechatPay).getVisibility()); // WeChat not installed

        products().getChildAt(0).performClick();
        TestSupport.idle(0);
        // Worked example: 18 / 30 = 0.60.
        assertEquals("*平均每天最多0.60元/天", priceAverage()); // 18 元 a month
        assertTrue(chosen(0));
        assertFalse(chosen(1));
        products().getChildAt(2).performClick();
        // Worked example: 128 / (20 × 365) = 0.0175…, shown as 0.02.
        assertEquals("*平均每天最多0.02元/天", priceAverage()); // 128 元 for life, over 20 years
    }

    @Test
    public void payingAsksForTheAgreementThenEndsUnpaid() {
        CheckBox agreement = pay.get().findViewById(R.id.checkbox);
        pay.get().findViewById(R.id.btAliyPay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogVipAgreementConfirm);
        confirm.findViewById(R.id.tvCancel).performClick();
        // Cancelling leaves the box unticked, and no order reaches the server.
        assertFalse(agreement.isChecked());
        assertNull(ReplacementServer.lastOrderNo());

        pay.get().findViewById(R.id.btAliyPay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // Confirming ticks the agreement box and goes on to payment without another click.
        assertTrue(agreement.isChecked());
        // The stub payment ends unfinished: a toast appears, an order number was recorded, the
        // feature stays locked and the screen stays open.
        TestSupport.waitFor("pay result", () -> ShadowToast.showedToast("支付未完成"));
        assertTrue(ReplacementServer.lastOrderNo() != null);
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        assertFalse(pay.get().isFinishing());
    }

    @Test
    public void restoreDialogChecksTheOrderNumber() {
        // PayActivity hides the restore button; its click still opens the dialog
        pay.get().findViewById(R.id.btMergeFeature).performClick();
        Dialog restore = ShadowDialog.getLatestDialog();
        // An empty submit shows a toast before any request is sent.
        restore.findViewById(R.id.tvLogin).performClick();
        assertEquals("单号不能为空", ShadowToast.getTextOfLatestToast());

        ((TextView) restore.findViewById(R.id.etName)).setText("20240101000");
        restore.findViewById(R.id.tvLogin).performClick();
        // The server refuses an unknown number, and the dialog stays open for another try.
        TestSupport.waitFor("refusal", () -> ShadowToast.showedToast("订单不存在"));
        assertTrue(restore.isShowing());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    private RecyclerView products() {
        return pay.get().findViewById(R.id.recycler);
    }

    /**
     * Reads whether ll_product_wrapper is selected inside the row at that child index.
     */
    private boolean chosen(int index) {
        return products().getChildAt(index).findViewById(R.id.ll_product_wrapper).isSelected();
    }

    private String priceAverage() {
        return ((TextView) pay.get().findViewById(R.id.tvPriceAverage)).getText().toString();
    }
}
