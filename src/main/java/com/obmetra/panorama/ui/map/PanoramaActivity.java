/*
 * Shows the Baidu street-view panorama for one point passed in the launch intent. startIntent
 * stores the LatLng under "latLng", and onCreate starts BMapManager before the base activity is
 * created. initView reads the point, sets up the PanoramaView and loads the scene after converting
 * the coordinates to Baidu's system. The load callbacks show or hide the view on the UI thread,
 * and onDestroy releases it.
 */
package com.obmetra.panorama.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.obmetra.panorama.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityPanoramaBinding;

public class PanoramaActivity extends BaseActivity<ActivityPanoramaBinding, PoiStreetviewViewModel> implements PanoramaViewListener {

    private LatLng mLatlng; // 当前点的地点信息
    private PanoramaView mPanoramaView;

    /**
     * The extra key "latLng" must match the key that initView reads.
     */
    public static void startIntent(Activity activity, LatLng latLng) {
        Intent intent = new Intent(activity, PanoramaActivity.class);
        intent.putExtra("latLng", latLng);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Started ahead of super.onCreate with an empty result callback, so init failures are not
        // acted on here.
        BMapManager mapManager = new BMapManager(getApplicationContext());
        mapManager.init(result -> {
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        showBack();
        setTitle("街景");
        if (getIntent() != null) {
            // If the intent has no "latLng" extra, mLatlng stays null and is still passed to the
            // converter.
            mLatlng = getIntent().getParcelableExtra("latLng");
        }
        mPanoramaView =  findViewById(R.id.panorama);
        // Middle image definition is requested for the panorama tiles.
        mPanoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
        mPanoramaView.setPanoramaViewListener(this);
        showPanoramaView();
    }

    private void showPanoramaView() {
        //贴到全景view中的地图用的经纬度，在国内一般都是用的百度坐标（bd09ll），如果使用的是高德地图获取的经纬度，则需要进行转化
        CoordinateConverter converter = new CoordinateConverter();
        // Treats the input as COMMON coordinates and converts them to Baidu coordinates before
        // loading.
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(mLatlng);
        LatLng desLatLng = converter.convert();
        double latitude = desLatLng.latitude;
        double longitude = desLatLng.longitude;
        // setPanorama takes longitude first, then latitude, which is the reverse of the LatLng
        // order.
        mPanoramaView.setPanorama(longitude, latitude);
        mPanoramaView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadPanoramaBegin() {

    }

    @Override
    public void onLoadPanoramaEnd(String json) {
        // The view is changed inside runOnUiThread, so it is always touched on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPanoramaView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onLoadPanoramaError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On a load error the view is hidden but keeps its layout space.
                mPanoramaView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onDescriptionLoadEnd(String json) {

    }

    @Override
    public void onMessage(String msgName, int msgType) {

    }

    @Override
    public void onCustomMarkerClick(String key) {

    }

    @Override
    public void onMoveStart() {

    }

    @Override
    public void onMoveEnd() {

    }

    @Override
    protected void onDestroy() {
        // The view is released only if initView ran and found it.
        if(mPanoramaView!=null) {
            mPanoramaView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_panorama;
    }
}
