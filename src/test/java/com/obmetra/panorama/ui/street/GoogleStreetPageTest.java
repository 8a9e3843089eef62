/*
 * Drives the global street list (type extra 2) against ReplacementServer and checks that clicking
 * its first item starts VRWebActivity with a Google asset-page URL built from that spot's
 * coordinates and pano id. The same first item is clicked twice: once with no public config, then
 * after AppConfig.init has loaded one, so the second URL gains an encoded server parameter. The
 * web page is then built from that second intent to check its title and the URL its WebView loads.
 * AppConfig.publicConfigBean is static state, so it is cleared at the start and again in tearDown.
 */
package com.obmetra.panorama.ui.street;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.ui.vr.VRWebActivity;
import com.obmetra.stubserver.ReplacementServer;
import com.yingyongduoduo.ad.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A Google item of the global list opens the asset page with its place in the query. */
@RunWith(RobolectricTestRunner.class)
public class GoogleStreetPageTest {

    /**
     * Expected URL with no public config: longitude comes before latitude in the query, then the
     * pano id, and no server parameter.
     */
    private static final String EIFFEL = "file:///android_asset/web/panorama/google.html"
            + "?longitude=2.2945&latitude=48.8584&panoId=gsv-paris-eiffel";

    @Before
    public void setUp() {
        ReplacementServer.start();
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
        AppConfig.publicConfigBean = null;
    }

    @Test
    public void googleItemOpensThePageWithAndWithoutAStreetViewServer() {
        // Starting from a null bean keeps a leftover config from another test out of the first
        // URL.
        AppConfig.publicConfigBean = null;
        StreetViewListActivity list = Robolectric.buildActivity(StreetViewListActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        assertEquals("全球景点", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        // Items arrive from the server asynchronously, so the click waits until position 0 has a
        // bound holder.
        TestSupport.waitFor("first item", () -> recycler.findViewHolderForAdapterPosition(0) != null);

        Intent page = clickFirst(list, recycler);
        assertEquals(VRWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(EIFFEL, page.getStringExtra("url"));

        // The public config from the app's server names a street-view server: it joins the query.
        AppConfig.init(RuntimeEnvironment.getApplication(), "obmetra");
        page = clickFirst(list, recycler);
        // The server value is URL-encoded, with the colon and slashes as %3A and %2F, and is
        // appended after the pano id.
        String url = EIFFEL + "&server=http%3A%2F%2Fgsv.obmetra.example";
        assertEquals(url, page.getStringExtra("url"));

        ActivityController<VRWebActivity> web = Robolectric.buildActivity(VRWebActivity.class, page).setup();
        assertEquals("埃菲尔铁塔", ((TextView) web.get().findViewById(R.id.tv_title)).getText().toString());
        // findViewWeb is not used here; the WebView is found inside web_layout through
        // BaiduStreetActivityUrlTest.findWebView, and it must load exactly the URL from the
        // intent, server parameter included.
        assertEquals(url, shadowOf(BaiduStreetActivityUrlTest.findWebView(web.get().findViewById(R.id.web_layout)))
                .getLastLoadedUrl());
        web.pause().stop().destroy();
    }

    private static Intent clickFirst(StreetViewListActivity list, RecyclerView recycler) {
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity takes it off that queue, so each click yields its own intent.
        return shadowOf(list).getNextStartedActivity();
    }
}
