/*
 * Opens UserAgreementActivity, once from the me tab and then directly by its "type" extra, and
 * checks the toolbar title and the URL its WebView last loaded. Each loaded page must end with
 * QUERY, which carries the app name, company and service number from the manifest. The first test
 * also reads the JavaScript bridge registered as DuanZiObject and probes the WebViewClient: web
 * links load in place, while other schemes are taken over. The WebView search and request helpers
 * come from BaiduStreetActivityUrlTest.
 */
package com.obmetra.panorama.ui.me;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.obmetra.panorama.MainActivity;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.stubserver.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.obmetra.panorama.ui.street.BaiduStreetActivityUrlTest.findWebView;
import static com.obmetra.panorama.ui.street.BaiduStreetActivityUrlTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The policy pages, from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {

    /**
     * Appended to every expected page address. Its values match what the bridge reports.
     */
    private static final String QUERY = "?n=全景地图&gs=Obmetra&qq=800000000";

    @Before
    public void setUp() {
        ReplacementServer.start();
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
    }

    @Test
    public void meTabOpensTheUserAgreementWithManifestValuesAndItsBridge() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rbMe).performClick();
        TestSupport.idle(0);
        main.get().findViewById(R.id.llUserAgreement).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // Main is destroyed as soon as the intent is captured, since only that intent is needed to
        // build the page.
        main.pause().stop().destroy();
        assertEquals(UserAgreementActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<UserAgreementActivity> page = Robolectric.buildActivity(UserAgreementActivity.class, next).setup();
        WebView webView = assertPage(page.get(), "用户协议", "http://policy.example/user_agreement.html");
        UserAgreementActivity.JsInterface bridge =
                (UserAgreementActivity.JsInterface) shadowOf(webView).getJavascriptInterface("DuanZiObject");
        assertEquals("全景地图", bridge.getAppName());
        assertEquals("Obmetra", bridge.getCompany());
        assertEquals("800000000", bridge.getKefuQQ());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // false means the WebView loads the link itself; true means the client handled it.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("http://policy.example/a.html")));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://policy.example/b.html")));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:10086")));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("intent://x#Intent;end")));
        page.pause().stop().destroy();
    }

    @Test
    public void eachTypeShowsItsTitleAndPageAndAnUnknownOneNothing() {
        String[][] pages = {
                {"隐私政策", "earthdq"}, {"会员服务协议", "vip_agreement"},
                {"个人信息收集清单", "earthdq_personal"}, {"第三方SDK共享清单", "earthdq_other_sdk"}};
        // Types 2 to 5 map to pages[type - 2]. For example, type 3 expects the second pair: the
        // membership agreement title and the vip_agreement file.
        for (int type = 2; type <= 5; type++) {
            ActivityController<UserAgreementActivity> page = open(type);
            assertPage(page.get(), pages[type - 2][0], "http://policy.example/" + pages[type - 2][1] + ".html");
            page.pause().stop().destroy();
        }

        // Type 9 has no matching page. The toolbar title stays empty, and no WebView is added
        // under the container.
        ActivityController<UserAgreementActivity> unknown = open(9);
        assertEquals("", ((Toolbar) unknown.get().findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(0, ((ViewGroup) unknown.get().findViewById(R.id.webView)).getChildCount());
        unknown.pause().stop().destroy();
    }

    private static ActivityController<UserAgreementActivity> open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(UserAgreementActivity.class, intent).setup();
    }

    /**
     * Finds the WebView anywhere under the webView container and checks that its last loaded URL
     * equals page followed by QUERY.
     */
    private static WebView assertPage(UserAgreementActivity activity, String title, String page) {
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        WebView webView = findWebView(activity.findViewById(R.id.webView));
        assertEquals(page + QUERY, shadowOf(webView).getLastLoadedUrl());
        return webView;
    }
}
