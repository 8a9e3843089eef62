/*
 * Covers the global search of SearchActivity when opened as the map tab's search card does, with
 * type CITY and from set to MainActivity. One click on tvChange switches the scope to 全球. A
 * keyword the stub server knows then lists exactly one place, checked for its name, city, latitude
 * and world flag. A second keyword it does not know shows the no-result message, hides the list
 * and shows the history container again.
 */
package com.obmetra.panorama.ui.map;

import android.content.Intent;
import android.view.View;

import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.databinding.ActivitySearchBinding;
import com.obmetra.panorama.ui.map.dialog.SearchResultAdapter;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.SearchType;
import com.obmetra.stubserver.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search, the global part: the place-suggestion web API's results are listed; a miss says so. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityGlobalTest {
    /**
     * Assigned inside the test, not in setUp; tearDown assumes the test has set it.
     */
    private ActivityController<SearchActivity> controller;

    @Before
    public void setUp() {
        ReplacementServer.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        ReplacementServer.stop();
    }

    @Test
    public void globalSearchListsPlacesAndAMissSaysSo() {
        // the intent the map tab's search card sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("type", SearchType.CITY).putExtra("from", "MainActivity");
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        ActivitySearchBinding b = controller.get().viewBinding;
        // A single click must move from the starting scope to global, as the label check shows.
        b.tvChange.performClick();
        assertEquals("全球", b.tvChange.getText().toString());

        b.editSearch.setText("铁塔");
        TestSupport.waitFor("results", () -> b.listResult.getVisibility() == View.VISIBLE);
        List<PoiBean> list = ((SearchResultAdapter) b.listResult.getAdapter()).getList();
        assertEquals(1, list.size());
        assertEquals("埃菲尔铁塔", list.get(0).getName());
        assertEquals("巴黎", list.get(0).getCity());
        // Compared to within 1e-9, so the latitude must come through unrounded.
        assertEquals(48.8584, list.get(0).getLatitude(), 1e-9);
        assertTrue(list.get(0).isWorld());

        // The same field is reused, so the miss must clear the list the first search filled.
        b.editSearch.setText("火星基地");
        // The check looks from the window's root view, not just the binding's layout, for the
        // message text.
        TestSupport.waitFor("no-result message", () -> TestSupport.shows(b.getRoot().getRootView(), "未搜索到相关信息，换个关键词试试"));
        assertEquals(View.GONE, b.listResult.getVisibility());
        assertEquals(View.VISIBLE, b.llHistoryContainer.getVisibility());
    }
}
