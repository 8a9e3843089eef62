/*
 * Checks the domestic POI search of SearchActivity opened with SearchType.CITY and no from extra.
 * setUp fixes MyApplication.MY_LOCATION at 39.9093, 116.4000, since each result's distance label
 * is measured from it. tearDown resets it to an empty PoiBean so no later test inherits that
 * location. One test types a keyword, collects the name and distance label of every PoiBean row
 * and opens the first result. The other types a keyword the stub has no POI for and expects the
 * no-result snackbar, a hidden list and the history container shown.
 */
package com.obmetra.panorama.ui.map;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.databinding.ActivitySearchBinding;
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

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search, the domestic part: POIs from the map SDK's POI search with their distance labels. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityDomesticTest {
    private ActivityController<SearchActivity> controller;
    private ActivitySearchBinding b;

    @Before
    public void setUp() {
        ReplacementServer.start();
        MyApplication.MY_LOCATION = new PoiBean();
        MyApplication.MY_LOCATION.setLatitude(39.9093);
        MyApplication.MY_LOCATION.setLongitude(116.4000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("type", SearchType.CITY);
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        b = controller.get().viewBinding;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        MyApplication.MY_LOCATION = new PoiBean();
        ReplacementServer.stop();
    }

    @Test
    public void typedKeywordListsPoisWithDistanceLabels() {
        // Only setText is called, with no search button tap, so the search starts from the text
        // change itself.
        b.editSearch.setText("北京市东城区");
        TestSupport.waitFor("results", () -> b.listResult.getVisibility() == View.VISIBLE);
        ListAdapter adapter = b.listResult.getAdapter();
        Map<String, String> labels = new HashMap<>();
        // Only PoiBean items are collected; other items in the adapter are skipped, and a name
        // seen twice keeps its last label.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof PoiBean) {
                View row = adapter.getView(i, null, b.listResult);
                labels.put(((TextView) row.findViewById(R.id.text_name)).getText().toString(),
                        ((TextView) row.findViewById(R.id.text_info)).getText().toString());
            }
        }
        // 天安门广场, 故宫博物院, 天坛公园 and 中山公园 lie in that district.
        assertEquals(4, labels.size());
        // 0.0038° × 111,320 m × cos 39.9° (about 0.767) is about 324.5 m, shown as 324米.
        assertEquals("324米", labels.get("天安门广场"));  // 0.0038° of longitude at 39.9° N
        assertEquals("1公里", labels.get("故宫博物院"));   // about 1.5 km: whole kilometres
        assertEquals("3公里", labels.get("天坛公园"));

        // A result opens the POI page with that place.
        b.listResult.performItemClick(null, 0, 0);
        Intent poiPage = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PoiStreetViewActivity.class.getName(), poiPage.getComponent().getClassName());
        assertEquals(adapter.getItem(0), poiPage.getParcelableExtra("poiBean"));
    }

    @Test
    public void noPoiFoundShowsTheNoResultMessage() {
        b.editSearch.setText("没有这个地方");
        // The message comes as a snackbar, so the wait is for its snackbar_text view to exist
        // before its text is read.
        TestSupport.waitFor("message", () -> controller.get().findViewById(R.id.snackbar_text) != null);
        assertEquals("未搜索到相关信息，换个关键词试试",
                ((TextView) controller.get().findViewById(R.id.snackbar_text)).getText().toString());
        // A miss hides the result list and brings the history container back.
        assertEquals(View.GONE, b.listResult.getVisibility());
        assertEquals(View.VISIBLE, b.llHistoryContainer.getVisibility());
    }
}
