/*
 * Binds rows of SelectHomeCompanyAdapter by hand, without a RecyclerView, to check each of its
 * modes. bind creates a fresh holder under a plain FrameLayout for every call and binds the given
 * position, so rows never share state. poi builds places on longitude 116.4 that differ only in
 * latitude; the last constructor argument, at 39.9, is the reference point that distances are
 * measured from. In search mode rows show a distance and 到这去, except a bus line row, which hides
 * both. The home and company modes change the button text and hide the distance.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.view.View;
import android.widget.FrameLayout;

import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.TypePoi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectHomeCompanyAdapterTest {
    /**
     * Serves only as the parent for inflating rows; it is never measured or shown.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    @Test
    public void searchRowsShowDistanceAndGoHereExceptLinesWhileHomeAndCompanyRowsSetThePlace() {
        // 0.005° of latitude at about 111.2 km per degree gives about 556 m.
        PoiBean near = poi(39.905, null);                 // about 556 m north of the reference
        SelectHomeCompanyAdapter adapter = new SelectHomeCompanyAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(near, poi(39.9225, null), poi(39.91, TypePoi.BUS_LINE)), poi(39.9, null));
        List<PoiBean> navigated = new ArrayList<>();
        adapter.setOnSelectSearchResultListener(new SelectHomeCompanyAdapter.OnSelectSearchResultListener() {
            public void onClickNavigation(PoiBean poi) {
                navigated.add(poi);
            }

            public void onClickPoi(int position, PoiBean poi) {
            }
        });

        SelectHomeCompanyAdapter.SearchResultViewHolder row = bind(adapter, 0);
        assertEquals("到这去", row.btnGoHere.getText().toString());
        // The regex fixes only the 55x digits, leaving room for the adapter's exact rounding of
        // about 556 m.
        assertTrue(row.textInfo.getText().toString().matches("\\[55\\d米]"));
        // The listener must receive the very PoiBean bound to that row, not a copy.
        row.btnGoHere.performClick();
        assertSame(near, navigated.get(0));
        // 39.9225 lies 0.0225° north, about 2.5 km, and the label shows 2公里.
        assertEquals("[2公里]", bind(adapter, 1).textInfo.getText().toString());
        row = bind(adapter, 2);
        assertEquals(View.GONE, row.btnGoHere.getVisibility());
        assertEquals(View.GONE, row.textInfo.getVisibility());

        // setType's result is bound straight away; in home mode the button reads 设为家 and the
        // distance is hidden.
        row = bind(adapter.setType(SelectHomeCompanyAdapter.SELECT_HOME), 0);
        assertEquals("设为家", row.btnGoHere.getText().toString());
        assertEquals(View.GONE, row.textInfo.getVisibility());
        assertEquals("设为公司", bind(adapter.setType(SelectHomeCompanyAdapter.SELECT_COMPANY), 0).btnGoHere.getText().toString());
    }

    private SelectHomeCompanyAdapter.SearchResultViewHolder bind(SelectHomeCompanyAdapter adapter, int position) {
        SelectHomeCompanyAdapter.SearchResultViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Called by hand, so nothing else touches the holder before the assertions.
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static PoiBean poi(double latitude, TypePoi type) {
        PoiBean poi = new PoiBean();
        poi.setName("地点" + latitude);
        poi.setLatitude(latitude);
        poi.setLongitude(116.4);
        poi.setTypePoi(type);
        return poi;
    }
}
