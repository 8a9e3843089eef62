/*
 * Tests the local side of SearchActivity: the keyword history stored through CacheConfig, its
 * list, per-row delete and clear-all confirmation, the 国内/全球 switch, loading a further page and
 * refusing an empty keyword. setUp starts the stub server and sets the stored history to null, so
 * each test begins with an empty history. tearDown shuts down whichever activities the test
 * opened. open launches SearchActivity with a given intent, or with type CITY when given null, and
 * keeps its binding in b. waitForResults and waitFor poll until the result list is visible;
 * waitFor also needs every listed PoiBean to have the wanted world flag and one to have the wanted
 * name.
 */
package com.obmetra.panorama.ui.map;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.AbsListView;

import com.blankj.utilcode.util.SPUtils;
import com.obmetra.panorama.MainActivity;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.databinding.ActivitySearchBinding;
import com.obmetra.panorama.event.SearchBaiduPoiEvent;
import com.obmetra.panorama.ui.map.dialog.SearchResultAdapter;
import com.obmetra.panorama.ui.map.interacter.CacheConfig;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.SearchType;
import com.obmetra.stubserver.ReplacementServer;
import com.yydd.net.net.DataResponse;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, the local part: history kept, shown, deleted and cleared; switch; load more; empty keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityHistoryTest {
    /**
     * Only the map-tab test builds MainActivity, and some tests never call open, so tearDown
     * checks both fields for null.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<SearchActivity> controller;
    private ActivitySearchBinding b;

    @Before
    public void setUp() {
        ReplacementServer.start();
        CacheConfig.setSearchHistoryKeyword(null);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
        ReplacementServer.stop();
    }

    @Test
    public void searchFromMapTabKeepsKeywordAndBackShowsHistoryThatSearchesAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted and enabled before MainActivity is built, so its setup runs with location
        // available.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Marks the main page as already visited before it is created.
        SPUtils.getInstance().put("IS_FIRST_IN_MAIN", false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.searchCard).performClick();
        // The search card's click must start SearchActivity, and that same intent opens it, so the
        // map tab's extras reach the page.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        open(intent);

        // typed letter by letter: only the searched word is kept
        b.editSearch.setText("公");
        b.editSearch.setText("公园");
        // Clicking tvSearch is what records the keyword, so after two setText calls the history
        // holds exactly one entry.
        b.tvSearch.performClick();
        waitForResults();
        assertEquals(Collections.singletonList("公园"), CacheConfig.getSearchHistoryKeyword());

        // While results are showing, back returns to the history instead of closing the page.
        controller.get().onBackPressed();
        assertEquals(View.GONE, b.listResult.getVisibility());
        assertEquals(View.VISIBLE, b.llHistory.getVisibility());
        assertEquals("公园", b.listHistory.getAdapter().getItem(0));

        // Clicking a history row copies its text into editSearch and searches again.
        b.listHistory.performItemClick(null, 0, 0);
        assertEquals("公园", b.editSearch.getText().toString());
        waitForResults();
        // Two presses are needed: the first leaves the results for the history, the second
        // finishes the activity.
        controller.get().onBackPressed();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void emptyKeywordIsRefusedAndHistoryRowsDeleteAndClearAfterConfirm() {
        open(null);
        // With no history stored, tvEmpty is shown.
        assertEquals(View.VISIBLE, b.tvEmpty.getVisibility());
        b.tvSearch.performClick();
        TestSupport.waitFor("message", () -> TestSupport.shows(controller.get().getWindow().getDecorView(), "请输入关键字"));
        // A refused empty keyword is not added to the history.
        assertTrue(CacheConfig.getSearchHistoryKeyword().isEmpty());

        b.editSearch.setText("故宫");
        b.tvSearch.performClick();
        waitForResults();
        // Emptying the field swaps the results back for the history and hides tvEmpty.
        b.editSearch.setText("");
        assertEquals(View.VISIBLE, b.llHistory.getVisibility());
        assertEquals(View.GONE, b.tvEmpty.getVisibility());
        b.editSearch.setText("公园");
        b.tvSearch.performClick();
        waitForResults();
        b.editSearch.setText("");
        // Newest first: 公园, searched after 故宫, comes before it.
        assertEquals(Arrays.asList("公园", "故宫"), CacheConfig.getSearchHistoryKeyword());

        // Row 0 is 公园; its delete icon removes it from CacheConfig and from the shown list at
        // once, with no confirmation.
        View row = b.listHistory.getAdapter().getView(0, null, b.listHistory);
        row.findViewById(R.id.ivDelete).performClick();
        assertEquals(Collections.singletonList("故宫"), CacheConfig.getSearchHistoryKeyword());
        assertEquals(1, b.listHistory.getAdapter().getCount());

        // Cancel in the confirm dialog leaves the history as it was; only tvOk, reached here
        // through ivDeleteAll, empties it, hides llHistory and shows tvEmpty.
        b.tvClearAll.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertEquals(1, CacheConfig.getSearchHistoryKeyword().size());
        b.ivDeleteAll.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertTrue(CacheConfig.getSearchHistoryKeyword().isEmpty());
        assertEquals(View.GONE, b.llHistory.getVisibility());
        assertEquals(View.VISIBLE, b.tvEmpty.getVisibility());
    }

    @Test
    public void switchTurnsTheSearchGlobalAndBack() {
        open(null);
        b.editSearch.setText("广场");
        // The domestic list must show 天安门广场 with no item marked world.
        waitFor("天安门广场", false);
        // a late reply to an earlier request leaves the shown results alone
        SearchBaiduPoiEvent late = new SearchBaiduPoiEvent();
        late.success = true;
        late.response = new DataResponse();
        late.response.setData(new ArrayList<>(Collections.singletonList(new PoiBean())));
        EventBus.getDefault().post(late);
        waitFor("天安门广场", false);
        // After switching, the same keyword is typed again and the list must hold only world
        // results, including 时代广场.
        b.tvChange.performClick();
        assertEquals("全球", b.tvChange.getText().toString());
        b.editSearch.setText("广场");
        waitFor("时代广场", true);
        b.tvChange.performClick();
        assertEquals("国内", b.tvChange.getText().toString());
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPageAndKeepsTheShownItems() {
        open(null);
        b.editSearch.setText("公园");
        waitForResults();
        int firstPage = b.listResult.getAdapter().getCount();
        // The first page must hold at least 20 items.
        assertTrue(firstPage >= 20);
        b.listResult.setSelection(firstPage - 1);
        // The list is measured and laid out at 480 by 480 px so that the selection takes effect
        // and getLastVisiblePosition reports the last row, which the end-of-list check depends on.
        int size = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        b.listResult.measure(size, size);
        b.listResult.layout(0, 0, 480, 480);
        assertEquals(firstPage - 1, b.listResult.getLastVisiblePosition());
        // The list's own scroll callback is called with SCROLL_STATE_IDLE while the last row is
        // visible, which asks for the next page.
        b.listResult.onScrollStateChanged(b.listResult, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The stub has no further page, so the page shows 没有更多内容了 and keeps the first page's count
        // and the list visible.
        TestSupport.waitFor("no more", () -> TestSupport.shows(controller.get().getWindow().getDecorView(), "没有更多内容了"));
        assertEquals(firstPage, b.listResult.getAdapter().getCount());
        assertEquals(View.VISIBLE, b.listResult.getVisibility());
    }

    private void open(Intent intent) {
        if (intent == null) {
            // A null intent means a plain launch with type CITY and no from extra.
            intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                    .putExtra("type", SearchType.CITY);
        }
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        b = controller.get().viewBinding;
    }

    private void waitForResults() {
        // Visibility alone is not enough: the adapter must exist and hold at least one item.
        TestSupport.waitFor("results", () -> b.listResult.getVisibility() == View.VISIBLE
                && b.listResult.getAdapter() != null && b.listResult.getAdapter().getCount() > 0);
    }

    private void waitFor(String name, boolean world) {
        TestSupport.waitFor(name, () -> {
            // A hidden list fails the check, so polling goes on.
            if (b.listResult.getVisibility() != View.VISIBLE) return false;
            boolean found = false;
            for (PoiBean poi : ((SearchResultAdapter) b.listResult.getAdapter()).getList()) {
                // Any item from the other scope fails the check at once, so results from the other
                // scope left in the list keep the wait going.
                if (poi.isWorld() != world) return false;
                // |= keeps scanning after a match, so the flag of every item is still checked.
                found |= name.equals(poi.getName());
            }
            return found;
        });
    }
}
