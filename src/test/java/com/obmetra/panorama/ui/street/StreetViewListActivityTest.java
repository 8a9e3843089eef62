/*
 * Opens the domestic and global street lists the way a user does, through MainActivity's buttons,
 * and checks paging, refresh, keyword search, empty results and the VIP guard against the scenic
 * spots ReplacementServer serves. The public static helpers below are also imported by
 * VRListActivityTest and VRWebActivityTest, so changing them changes those suites too. Each test
 * starts the server before and stops it after. Every check on the list goes through
 * TestSupport.waitFor, because the adapter fills from network answers rather than synchronously.
 */
package com.obmetra.panorama.ui.street;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.panorama.MainActivity;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.ui.street.adapter.StreetListAdapter;
import com.obmetra.panorama.ui.vr.VRWebActivity;
import com.obmetra.stubserver.ReplacementServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yydd.net.net.common.vo.ScenicSpot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The street lists, opened from the map tab's buttons, on the replacement server's scenic spots. */
@RunWith(RobolectricTestRunner.class)
public class StreetViewListActivityTest {

    @Before
    public void setUp() {
        ReplacementServer.start();
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
    }

    @Test
    public void domesticListPagesNonVipFirstAndGuardsVipItems() {
        ActivityController<StreetViewListActivity> list = open(R.id.domestic_street_layout, StreetViewListActivity.class);
        StreetViewListActivity activity = list.get();
        assertEquals("国内街景", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The first page holds six items, in the server's order.
        waitForCount(activity, 6);
        assertEquals(Arrays.asList("天安门广场", "上海外滩", "西湖断桥", "武汉黄鹤楼", "厦门鼓浪屿", "故宫博物院"), titles(activity));

        // Pulling up appends the next page, so the two new titles sit at positions 6 and 7 after
        // the first six.
        pull(activity, true);
        waitForCount(activity, 8);
        assertEquals(Arrays.asList("八达岭长城", "慕田峪长城"), titles(activity).subList(6, 8));
        // A third pull finds nothing left: the count stays at 8 and only the toast changes.
        pull(activity, true);
        TestSupport.waitFor("no-more toast", () -> "没有更多街景数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, adapter(activity).getItemCount());
        // pulling down starts again from the first page, which replaces the list
        pull(activity, false);
        // After the refresh the count drops back from 8 to 6 instead of growing to 14.
        waitForCount(activity, 6);

        // a VIP item asks a signed-out non-member to log in first, and opens nothing
        clickItem(activity, 5);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The login dialog is dismissed before the activity is torn down.
        ShadowDialog.getLatestDialog().dismiss();
        list.pause().stop().destroy();
    }

    @Test
    public void globalListSearchesByKeywordAndOpensGooglePage() {
        ActivityController<StreetViewListActivity> list = open(R.id.global_street_layout, StreetViewListActivity.class);
        StreetViewListActivity activity = list.get();
        assertEquals("全球景点", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        waitForCount(activity, 6);
        // The global set begins with 埃菲尔铁塔, the same item GoogleStreetPageTest clicks.
        assertEquals("埃菲尔铁塔", titles(activity).get(0));

        search(activity, "长城");
        // 长城 matches nothing in the global set, so the adapter is emptied rather than left holding
        // the previous six.
        TestSupport.waitFor("empty search toast", () -> "没有搜索到街景".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, adapter(activity).getItemCount());
        // 富士 matches exactly one spot, whose intent carries its title and a Google URL with its
        // latitude and pano id.
        search(activity, "富士");
        waitForCount(activity, 1);
        clickItem(activity, 0);
        Intent google = shadowOf(activity).getNextStartedActivity();
        assertEquals(VRWebActivity.class.getName(), google.getComponent().getClassName());
        assertEquals("富士山", google.getStringExtra("title"));
        assertTrue(google.getStringExtra("url").contains("latitude=35.3606&panoId=gsv-fuji"));

        // The refresh fails while the server is down; the empty search after it must still bring
        // back the full first page of six.
        failOnce(activity);
        search(activity, "");
        waitForCount(activity, 6);
        list.pause().stop().destroy();
    }

    @Test
    public void noDataAtAllToastsNoStreetData() {
        // An empty JSON array makes the very first load come back with no spots, which gets its
        // own toast, different from the empty-search one.
        ReplacementServer.replaceScenicSpots("[]");
        ActivityController<StreetViewListActivity> list = open(R.id.domestic_street_layout, StreetViewListActivity.class);
        TestSupport.waitFor("no-data toast", () -> "没有相关街景数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, adapter(list.get()).getItemCount());
        list.pause().stop().destroy();
    }

    /** Clicks the map tab's button and builds the list screen it starts. */
    public static <T extends Activity> ActivityController<T> open(int button, Class<T> screen) {
        // MainActivity is built only to capture the intent its button starts, so extras such as
        // the list type come from the real button.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(button).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // MainActivity is finished and destroyed before the target screen is built; the caller
        // owns only the returned controller.
        main.pause().stop().destroy();
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Pulls the list up past its end (next page) or down past its top (refresh), as the user does. */
    public static void pull(Activity activity, boolean up) {
        SmartRefreshLayout layout = activity.findViewById(R.id.refresh_layout);
        // lets the previous pull's finishing animation end first, as a user's next pull would
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        if (up) layout.autoLoadMore(); else layout.autoRefresh();
        // The second 2-second idle lets the load-more or refresh start its request; callers still
        // wait on the adapter for the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Pulls down while the server is gone, so that request fails. */
    public static void failOnce(Activity activity) {
        ReplacementServer.stop();
        pull(activity, false);
        // The failed request is taken as finished once the latest dialog is no longer showing, and
        // only then is the server started again.
        TestSupport.waitFor("the failure", () -> !ShadowDialog.getLatestDialog().isShowing());
        ReplacementServer.start();
    }

    public static void search(Activity activity, String keyword) {
        // Clicks iv_search, types into et_search, then submits with btn_search, in that order; in
        // the tests here an empty keyword brings the unfiltered first page back.
        activity.findViewById(R.id.iv_search).performClick();
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        activity.findViewById(R.id.btn_search).performClick();
    }

    public static StreetListAdapter adapter(Activity activity) {
        // The cast assumes the recyclerview's adapter is a StreetListAdapter, which the VR list
        // suites rely on as well.
        return (StreetListAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter();
    }

    public static void waitForCount(Activity activity, int count) {
        // The count must match exactly, so a list that overshoots, for example 14 instead of 6,
        // keeps the condition false.
        TestSupport.waitFor(count + " items", () -> adapter(activity).getItemCount() == count);
    }

    public static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data list rather than the views, so titles of items not laid out are
        // included.
        for (ScenicSpot spot : adapter(activity).getList()) {
            titles.add(spot.getTitle());
        }
        return titles;
    }

    public static void clickItem(Activity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerview);
        // Scrolling and then idling the looper lets RecyclerView bind the holder at that position;
        // without it findViewHolderForAdapterPosition can return null for an off-screen item.
        recyclerView.scrollToPosition(position);
        TestSupport.idle(0);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_layout).performClick();
    }
}
