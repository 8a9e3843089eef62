/*
 * Runs the VR list through the helpers of StreetViewListActivityTest. The list is opened from
 * MainActivity's vr_layout button, shows six spots, pages to eight, opens the first spot's page,
 * then searches with no hits and, after a failed refresh, with an empty keyword. Every check rests
 * on the spots ReplacementServer serves, started before the test and stopped after it.
 */
package com.obmetra.panorama.ui.vr;

import android.content.Intent;
import android.widget.TextView;

import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.stubserver.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.obmetra.panorama.ui.street.StreetViewListActivityTest.adapter;
import static com.obmetra.panorama.ui.street.StreetViewListActivityTest.clickItem;
import static com.obmetra.panorama.ui.street.StreetViewListActivityTest.failOnce;
import static com.obmetra.panorama.ui.street.StreetViewListActivityTest.open;
import static com.obmetra.panorama.ui.street.StreetViewListActivityTest.pull;
import static com.obmetra.panorama.ui.street.StreetViewListActivityTest.search;
import static com.obmetra.panorama.ui.street.StreetViewListActivityTest.titles;
import static com.obmetra.panorama.ui.street.StreetViewListActivityTest.waitForCount;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The VR list: the 720yun scenic spots, opened from the map tab's VR button. */
@RunWith(RobolectricTestRunner.class)
public class VRListActivityTest {

    @Before
    public void setUp() {
        ReplacementServer.start();
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
    }

    @Test
    public void vrListPagesSearchesAndOpensTheVrPage() {
        ActivityController<VRListActivity> list = open(R.id.vr_layout, VRListActivity.class);
        VRListActivity activity = list.get();
        assertEquals("VR全景", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Six on the first page, in the server's order, none of them from the street lists' sets.
        waitForCount(activity, 6);
        assertEquals(Arrays.asList("黄山日出", "九寨沟五花海", "桂林漓江", "颐和园昆明湖", "三亚亚龙湾", "张家界天门山"), titles(activity));
        pull(activity, true);
        waitForCount(activity, 8);
        // Pulling up appends two, so the last index is 7.
        assertEquals("稻城亚丁", titles(activity).get(7));

        // Unlike the global street list, the VR item passes the spot's own URL through unchanged
        // rather than a built asset page.
        clickItem(activity, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(VRWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://vr.obmetra.example/t/huangshan", page.getStringExtra("url"));

        search(activity, "火山");
        // The VR list's no-result toast differs from the street lists' 没有搜索到街景.
        TestSupport.waitFor("no result toast", () -> "没有搜索到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, adapter(activity).getItemCount());
        // The failed refresh comes before the empty search, which must still restore all six.
        failOnce(activity);
        search(activity, "");
        waitForCount(activity, 6);
        list.pause().stop().destroy();
    }
}
