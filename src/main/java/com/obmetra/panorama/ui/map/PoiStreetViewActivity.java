/*
 * Hosts the POI street-view screen: it reads a PoiBean and a coordinate-source flag from the
 * intent, builds a PoiStreetViewFragment from them and places it in lay_content. startIntent
 * launches this activity for a result, and getExtras gives access to the raw intent extras.
 */
package com.obmetra.panorama.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obmetra.panorama.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityPoiStreetviewBinding;
import com.obmetra.panorama.ui.map.model.PoiBean;

public class PoiStreetViewActivity extends BaseActivity<ActivityPoiStreetviewBinding, PoiStreetviewViewModel> {

    /**
     * 返回传值
     */
    public static final int REQUEST_SETTING_HOME = 124;
    private PoiStreetViewFragment mPoiStreetViewFragment;
    private PoiBean mPoi;

    /**
     * @param context
     * @param poi
     * @param isAMapLatLng true 表示高德地图经纬度 false百度地图经纬度
     */
    public static void startIntent(Activity context, PoiBean poi,boolean isAMapLatLng) {
        Intent intent = new Intent(context, PoiStreetViewActivity.class);
        intent.putExtra("poiBean", poi);
        intent.putExtra("isAMapLatLng", isAMapLatLng);
        // Started for a result under REQUEST_SETTING_HOME (124), so the caller gets the result
        // back under that code.
        context.startActivityForResult(intent, REQUEST_SETTING_HOME);
    }


    @Override
    protected void initView() {
        // Defaults to true both when there is no intent and when the extra is missing.
        boolean isAMapLatLng = true;
        if (getIntent() != null) {
            mPoi = getIntent().getParcelableExtra("poiBean");
            isAMapLatLng = getIntent().getBooleanExtra("isAMapLatLng", true);
        }
        mPoiStreetViewFragment = PoiStreetViewFragment.newInstance(mPoi,isAMapLatLng);
        // replace leaves this fragment as the only one in lay_content.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.lay_content, mPoiStreetViewFragment)
                .commit();
    }

    public Bundle getExtras() {
        // Returns null when the activity has no intent.
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_poi_streetview;
    }
}
