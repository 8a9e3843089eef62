/*
 * Opens the domestic street list (type 1), clicks its first item and builds BaiduStreetActivity
 * from the resulting intent. It then checks the page title, the loaded URL and that JavaScript is
 * on. Next it drives the WebViewClient directly with objects from request: baidumap links are
 * refused, and only the first one reloads the street URL. findWebView and request are public
 * static so UserAgreementActivityTest can reuse them.
 */
package com.obmetra.panorama.ui.street;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The street page by URL: a domestic list item opens the street page, which loads the item's URL. */
@RunWith(RobolectricTestRunner.class)
public class BaiduStreetActivityUrlTest {

    /**
     * The first item's expected URL. The page must have loaded exactly this string.
     */
    private static final String TIANANMEN = "https://map.baidu.com/mobile/webapp/index/streetview/"
            + "ss_panoType=street&third_party=uriapi&hidenav=1&pid=PANO_BJ_TIANANMEN";

    @Before
    public void setUp() {
        ReplacementServer.start();
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
    }

    @Test
    public void listItemLoadsItsUrlAndABaidumapLinkReloadsItOnce() {
        StreetViewListActivity list = Robolectric.buildActivity(StreetViewListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        // List items arrive asynchronously, so the test waits until position 0 has a view holder
        // before clicking it.
        TestSupport.waitFor("first item", () -> recycler.findViewHolderForAdapterPosition(0) != null);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BaiduStreetActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<BaiduStreetActivity> street = Robolectric.buildActivity(BaiduStreetActivity.class, next).setup();
        assertEquals("天安门广场", ((TextView) street.get().findViewById(R.id.tv_title)).getText().toString());
        WebView webView = findWebView(street.get().findViewById(R.id.web_layout));
        assertEquals(TIANANMEN, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // The page asks for the Baidu map app: the link is refused and the street URL loaded again, once.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://map.baidu.com/other")));
        // Loading a blank page first means only a reload by the client can bring the street URL
        // back.
        webView.loadUrl("about:blank");
        assertTrue(client.shouldOverrideUrlLoading(webView, request("baidumap://map/streetview?pid=1")));
        assertEquals(TIANANMEN, shadowOf(webView).getLastLoadedUrl());
        webView.loadUrl("about:blank");
        // A second app link is still refused, but the last URL stays blank, so no second reload
        // happens.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("baidumap://map/streetview?pid=1")));
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());

        street.pause().stop().destroy();
        // Destroying the activity is expected to destroy its WebView as well.
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    /**
     * Depth-first search that returns the first WebView at or under view, or null if there is
     * none.
     */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a main-frame GET request around the parsed url, with a user gesture, no redirect and
     * null headers.
     */
    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
