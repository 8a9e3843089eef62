/*
 * Checks that PayActivity, through BaseActivity, answers a session the server refuses by logging
 * in again, and stops after the second re-login. Each round restarts ReplacementServer so the
 * cached token is unknown to it, then clicks the Alipay button and waits for the expired-session
 * toast. It then drains the single network thread twice, around a main-looper idle, so that both
 * the re-login and the product reload finish before the token is compared.
 */
package com.obmetra.panorama.base;

import android.app.Dialog;

import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.ui.me.PayActivity;
import com.obmetra.panorama.wxapi.WXPayEntryActivityTest;
import com.obmetra.stubserver.ReplacementServer;
import com.yydd.net.net.AppExecutors;
import com.yydd.net.net.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.*;

/** A session the server no longer knows (it restarted) makes BaseActivity log in again. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static final String EXPIRED = "登录失效，请返回重新操作！";
    private ActivityController<PayActivity> pay;

    @Before
    public void setUp() {
        ReplacementServer.start();
        // signUpAndOpenPay creates the account hank and leaves PayActivity open. Its controller is
        // destroyed in tearDown.
        pay = WXPayEntryActivityTest.signUpAndOpenPay("hank");
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        pay.pause().stop().destroy();
        ReplacementServer.stop();
    }

    @Test
    public void refusedSessionLogsInAgainAtMostTwiceAndToasts() {
        for (int attempt = 1; attempt <= 3; attempt++) {
            String token = CacheUtils.getLoginData().getToken();
            // Starting the server again inside the test gives one that does not know the token
            // fetched in the previous round.
            ReplacementServer.start();
            ShadowToast.reset();
            pay.get().findViewById(R.id.btAliyPay).performClick();
            TestSupport.waitFor(EXPIRED + attempt, () -> ShadowToast.showedToast(EXPIRED));
            // a re-login asked for by the toast's handler runs before this on the one network thread,
            // and so does the product reload that PayActivity asks for when the re-login ends
            drainNetworkThread();
            TestSupport.idle(0);
            drainNetworkThread();
            // Rounds 1 and 2 must produce a new token, while in round 3 the token stays the same,
            // which shows that at most two re-logins happen.
            if (attempt < 3) {
                assertNotEquals("attempt " + attempt, token, CacheUtils.getLoginData().getToken());
            } else {
                assertEquals(token, CacheUtils.getLoginData().getToken());
            }
        }
    }

    /**
     * Queues a no-op on AppExecutors' network executor and waits until it runs. Because that
     * thread runs tasks in order, everything queued before it has finished by then.
     */
    private static void drainNetworkThread() {
        AtomicBoolean done = new AtomicBoolean();
        AppExecutors.runNetworkIO(() -> done.set(true));
        TestSupport.waitFor("network thread", done::get);
    }
}
