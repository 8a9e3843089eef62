/*
 * Follows a VR item from VRListActivity into VRWebActivity and checks the title, the first loaded
 * URL, and the repeated javascript:hideTop() loads that begin when the page starts. The shadow
 * WebView keeps only the last loaded URL, so before each 50 ms step the URL is overwritten with
 * about:blank to see whether the script was loaded again. After the back button and destroy, a 200
 * ms idle must leave about:blank in place, showing the repeats have stopped, and the WebView must
 * have been destroyed.
 */
package com.obmetra.panorama.ui.vr;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.stubserver.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.obmetra.panorama.ui.street.BaiduStreetActivityUrlTest.findWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VR page: a VR list item opens VRWebActivity, which loads the URL and keeps hiding the page's logo. */
@RunWith(RobolectricTestRunner.class)
public class VRWebActivityTest {

    @Before
    public void setUp() {
        ReplacementServer.start();
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
    }

    @Test
    public void vrItemLoadsItsUrlAndHideScriptsRunUntilClose() {
        // VRListActivity is built without an intent from MainActivity; its first item still opens
        // the 黄山日出 page.
        VRListActivity list = Robolectric.buildActivity(VRListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        TestSupport.waitFor("first item", () -> recycler.findViewHolderForAdapterPosition(0) != null);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(VRWebActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<VRWebActivity> page = Robolectric.buildActivity(VRWebActivity.class, next).setup();
        assertEquals("黄山日出", ((TextView) page.get().findViewById(R.id.tv_title)).getText().toString());
        WebView webView = findWebView(page.get().findViewById(R.id.web_layout));
        String url = "http://vr.obmetra.example/t/huangshan";
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // The page starts: the hide scripts run at once and then every 50 ms.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        assertEquals("javascript:hideTop()", shadowOf(webView).getLastLoadedUrl());
        for (int i = 0; i < 2; i++) {
            // Loading about:blank first makes any later hideTop() show up as a change of the last
            // loaded URL.
            webView.loadUrl("about:blank");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            assertEquals("javascript:hideTop()", shadowOf(webView).getLastLoadedUrl());
        }

        // iv_back must finish the activity before the lifecycle is run down.
        page.get().findViewById(R.id.iv_back).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        webView.loadUrl("about:blank");
        // 200 ms spans four of the 50 ms intervals, and none of them may load the script once the
        // page is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
