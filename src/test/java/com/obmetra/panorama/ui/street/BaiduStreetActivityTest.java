/*
 * Starts BaiduStreetActivity through its startMe coordinates entry and checks what it does with
 * the server's answer. A nearby panorama id is put into the street URL the WebView loads. A point
 * with no panorama nearby ends in an error toast and no WebView. The WebView is added only after
 * the answer arrives, so the tests poll for it by walking the layout.
 */
package com.obmetra.panorama.ui.street;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The street page by coordinates: the street server's nearest panorama id goes into the street URL loaded. */
@RunWith(RobolectricTestRunner.class)
public class BaiduStreetActivityTest {
    private ActivityController<BaiduStreetActivity> street;

    @Before
    public void setUp() {
        ReplacementServer.start();
    }

    @After
    public void tearDown() {
        street.pause().stop().destroy();
        ReplacementServer.stop();
    }

    @Test
    public void pointNearAPanoramaLoadsItsStreetUrl() {
        // This point is expected to resolve to the PANO_BJ_TIANANMEN id returned by
        // ReplacementServer.
        open(39.9093, 116.4038); // 天安门广场
        TestSupport.waitFor("street page", () -> webView() != null);
        String url = shadowOf(webView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://map.baidu.com/mobile/webapp/index/streetview/") && url.endsWith("&pid=PANO_BJ_TIANANMEN"));
    }

    @Test
    public void pointWithNoPanoramaNearToastsAnError() {
        // A point far from any panorama the server knows.
        open(45.0, 100.0);
        TestSupport.waitFor("error toast", () -> "加载街景出错".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(webView());
    }

    private void open(double latitude, double longitude) {
        // A bare Activity acts as the caller. Its next started intent is replayed to build the
        // street page.
        Activity poiPage = Robolectric.buildActivity(Activity.class).setup().get(); // the POI page's card calls this
        BaiduStreetActivity.startMe(poiPage, latitude, longitude);
        street = Robolectric.buildActivity(BaiduStreetActivity.class, shadowOf(poiPage).getNextStartedActivity()).setup();
    }

    private WebView webView() {
        return find(street.get().findViewById(R.id.web_layout));
    }

    /**
     * Depth-first search that returns the first WebView at or under view, or null if there is
     * none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
