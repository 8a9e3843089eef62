/*
 * Runs WeChat's pay callback against a replacement server. Each test signs a user up, opens the
 * pay screen, creates an order that stays unpaid, and then starts WXPayEntryActivity with a
 * PayResp for that order. The order state held by the server decides what the pay screen ends in,
 * so the tests set it with markOrder, either before or after the callback. Membership is read back
 * through CacheUtils.canUse and through the main screen.
 */
package com.obmetra.panorama.wxapi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.obmetra.panorama.MainActivity;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.login.ZoomVipDialog;
import com.obmetra.panorama.ui.me.PayActivity;
import com.obmetra.stubserver.ReplacementServer;
import com.tencent.mm.opensdk.modelpay.PayResp;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's pay callback reaching PayActivity, which polls the order to its end. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private ActivityController<PayActivity> pay;

    @Before
    public void setUp() {
        ReplacementServer.start();
        pay = signUpAndOpenPay("frank");
    }

    /** Signs a new user up, then opens PayActivity with the agreement ticked and the products shown. */
    public static ActivityController<PayActivity> signUpAndOpenPay(String user) {
        // Resetting the login data clears any earlier token, so the wait below ends only on the
        // token from this sign-up.
        CacheUtils.setLoginData(new LoginVO());
        LoginInterface.registerLogin2(user, "pw");
        TestSupport.waitFor("sign-up", () -> CacheUtils.getLoginData().getToken() != null);
        // The activity is returned only once the average-price text is filled, which the test
        // treats as the products having loaded.
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class).setup();
        ((CheckBox) pay.get().findViewById(R.id.checkbox)).setChecked(true);
        TextView price = pay.get().findViewById(R.id.tvPriceAverage);
        TestSupport.waitFor("products", () -> price.length() > 0);
        return pay;
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        pay.pause().stop().destroy();
        ReplacementServer.stop();
    }

    @Test
    public void successCallbackAndPaidOrderEndInPaySuccessAndUnlockTheMember() {
        String orderNo = payUnpaid();
        callback(0, orderNo);
        // Half a second of idling lets the pay screen poll while the server still holds the order
        // unpaid, so no success dialog may appear yet.
        TestSupport.idle(500);
        assertNull(successDialog()); // still PENDING: it keeps polling
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));

        // Only now does the server report the order paid; a later poll must show the success
        // dialog and unlock MAP_VR.
        ReplacementServer.markOrder(orderNo, "PAID");
        TestSupport.waitFor("支付成功", () -> successDialog() != null);
        AlertDialog success = successDialog();
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
        success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(0);
        assertTrue(pay.get().isFinishing());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rbMe).performClick();
        TestSupport.idle(0);
        assertEquals("VIP用户", ((TextView) main.get().findViewById(R.id.tvUserType)).getText().toString());
        assertEquals("已是解锁会员", ((TextView) main.get().findViewById(R.id.tvVipDes)).getText().toString());

        // the map's zoom limit lets the member past 17
        for (int i = 0; i < 25; i++) {
            main.get().findViewById(R.id.ivZoomIn).performClick();
        }
        TestSupport.idle(0);
        // Twenty-five zoom-in clicks must end above 17 for a member, and the latest dialog must
        // not be a ZoomVipDialog.
        assertTrue(((MapView) main.get().findViewById(R.id.map)).getMap().getMapStatus().zoom > 17);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ZoomVipDialog);
        main.pause().stop().destroy();
    }

    @Test
    public void closedRefundedCancelledAndFailedPaymentsShowTheirMessages() {
        // Unlike the paid case, each order here is marked before its callback, so the closed or
        // refunded state is already waiting on the server when the callback arrives.
        String closed = payUnpaid();
        ReplacementServer.markOrder(closed, "CLOSED");
        callback(0, closed);
        TestSupport.waitFor("交易已关闭", () -> ShadowToast.showedToast("交易已关闭"));

        String refunded = payUnpaid();
        ReplacementServer.markOrder(refunded, "REFUNDED");
        callback(0, refunded);
        TestSupport.waitFor("已退款", () -> ShadowToast.showedToast("已退款"));
        assertNull(successDialog());

        // Cancel (-2) and failure (-1) are checked straight away because callback already idles
        // the main looper; they pass no order number.
        callback(-2, null);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        callback(-1, null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    /**
     * Returns the latest dialog only when it is a showing AlertDialog whose message is the success
     * text, and null otherwise, so it can serve directly as a waitFor condition.
     */
    private static AlertDialog successDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof AlertDialog && latest.isShowing()
                && "支付成功".equals(String.valueOf(shadowOf((AlertDialog) latest).getMessage())) ? (AlertDialog) latest : null;
    }

    /** Pays through the pay screen (which ends unpaid) and answers the new order's number. */
    private String payUnpaid() {
        // Resetting first stops an earlier "not finished" toast from ending the wait at once;
        // resetting again leaves later toast checks with only what follows.
        ShadowToast.reset();
        pay.get().findViewById(R.id.btAliyPay).performClick();
        TestSupport.waitFor("pay result", () -> ShadowToast.showedToast("支付未完成"));
        ShadowToast.reset();
        return ReplacementServer.lastOrderNo();
    }

    /** WeChat's answer as it reaches the app: a PayResp in the extras of a checked intent. */
    private static void callback(int errCode, String orderNo) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = orderNo;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The same content string goes into the content extra and into the call whose result
        // becomes the checksum extra, so changing one means changing both.
        String content = "weixin://pay";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 1, "com.tencent.mm"));
        // Only create() is run, and the activity must already be finishing, so it handles the
        // response inside onCreate; idling afterwards lets the pay screen react.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get();
        assertTrue(entry.isFinishing());
        TestSupport.idle(0);
    }
}
