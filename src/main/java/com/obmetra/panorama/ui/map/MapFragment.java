/*
 * Shows a Baidu satellite map, finds the device's position and keeps the camera and the location
 * dot on it. initViewObservable sets up the map first, because the location and zoom callbacks all
 * draw through mBaiduMap. It then checks GPS and permission and starts a LocationClient whose
 * fixes go to showLocation. That method writes each fix into MyApplication.MY_LOCATION and
 * CacheConfig, and only the first fix moves the camera. A zoom listener pulls the map back from
 * close zoom when the map VR feature is not usable, and the button handlers open search, the
 * street-view lists and the VR list.
 */
package com.obmetra.panorama.ui.map;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.lbsapi.BMapManager;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.R;
import com.obmetra.panorama.base.BaseFragment;
import com.obmetra.panorama.databinding.FragmentMapBinding;
import com.obmetra.panorama.dialog.DialogTextViewBuilder;
import com.obmetra.panorama.login.ZoomVipDialog;
import com.obmetra.panorama.ui.map.interacter.CacheConfig;
import com.obmetra.panorama.ui.map.model.SearchType;
import com.obmetra.panorama.ui.street.StreetViewListActivity;
import com.obmetra.panorama.ui.vr.VRListActivity;
import com.obmetra.panorama.util.MapUtil;
import com.obmetra.panorama.util.PermissionUtil;
import com.yingyongduoduo.ad.config.AppConfig;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.constants.FeatureEnum;
import com.yydd.net.net.util.PublicUtil;

public class MapFragment extends BaseFragment<FragmentMapBinding, MapViewModel> implements View.OnClickListener {

    /**
     * Callback from the latest getLocation call, stored so onActivityResult can resume the
     * permission request after the user returns from the GPS settings screen.
     */
    private PermissionUtil.OnGrantedListener listener;
    /**
     * Request code for the system location settings screen, matched in onActivityResult.
     */
    private final int REQUEST_GPS_CODE = 2002;
    private BaiduMap mBaiduMap;
    /**
     * Cleared after the first accepted fix, so later periodic fixes only move the dot and never
     * move the camera.
     */
    private boolean isFirstLocation = true;
    /**
     * Stays null until initLocation runs; initLocation uses a non-null value to avoid starting a
     * second client, and onDestroyView resets it to null.
     */
    private LocationClient mLocClient;
    /**
     * Created on first use and reused, so repeated zoom-limit hits share one dialog.
     */
    private ZoomVipDialog zoomVipDialog;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                               @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_map;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the state bundle to the MapView so it can save its own state.
        viewBinding.map.onSaveInstanceState(outState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Every listener here is the fragment itself, so each tap goes through the switch in
        // onClick.
        viewBinding.ivZoomIn.setOnClickListener(this);
        viewBinding.ivZoomOut.setOnClickListener(this);
        viewBinding.btnLocation.setOnClickListener(this);
        viewBinding.searchCard.setOnClickListener(this);
        viewBinding.ivMapType.setOnClickListener(this);
        viewBinding.domesticStreetLayout.setOnClickListener(this);
        viewBinding.vrLayout.setOnClickListener(this);
        viewBinding.globalStreetLayout.setOnClickListener(this);
    }

    @Override
    protected void initViewObservable() {
        // initMap must run first: it assigns mBaiduMap, which mapConfig's zoom setup, the status
        // listener and showLocation all rely on.
        initMap();
        mapConfig();
        initPanorama();
        // On any channel except "huawei", and only on the first entry, the GPS and permission
        // prompt runs; the flag is saved before prompting, so declining does not bring it back. In
        // every other case location starts only if permission is already granted, with no prompt.
        if (!PublicUtil.metadata(context, "UMENG_CHANNEL").equals("huawei") && SPUtils.getInstance().getBoolean("IS_FIRST_IN_MAIN", true)) {
            SPUtils.getInstance().put("IS_FIRST_IN_MAIN", false);
            getLocation(new PermissionUtil.OnGrantedListenerRealize());
        } else if (PermissionUtil.isAllAccredit(context, PermissionUtil.locationPermission)) {
            initLocation();
        }
    }

    private void initMap() {
        viewBinding.tvMapNo.setVisibility(AppConfig.isShowMapNO() ? View.VISIBLE : View.GONE);
        viewBinding.tvMapNo.setText(MapUtil.getMapNo(context));
        // The only place mBaiduMap is assigned; all later map calls go through this instance.
        mBaiduMap = viewBinding.map.getMap();
        mBaiduMap.setMyLocationEnabled(true);  //开启定位图层
        mBaiduMap.setIndoorEnable(false);  //禁止显示室内地图
        //设置为卫星地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        //设置地图隐藏指南针
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        // The listener below enforces the zoom limit each time a gesture or animation ends.
        mBaiduMap.setOnMapStatusChangeListener(listent);
    }

    BaiduMap.OnMapStatusChangeListener listent = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
         * @param status 地图状态改变开始时的地图状态
         */
        public void onMapStatusChangeStart(MapStatus status) {

        }
        /**
         * 地图状态变化中
         * @param status 当前地图状态
         */
        public void onMapStatusChange(MapStatus status) {

        }
        /**
         * 地图状态改变结束
         * @param status 地图状态改变结束后的地图状态
         */
        public void onMapStatusChangeFinish(MapStatus status) {
            LogUtils.e("map.zoom = " + status.zoom);
            // Only zoom above 17 is checked. For example, zoom 18 while payment is needed and
            // MAP_VR cannot be used animates back to 15 and shows the dialog. A zoom of exactly 17
            // passes.
            if (status.zoom > 17f) {
                try {//如果没购买会员
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15f));
                        showZoomDialog();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        }
    };


    private void initPanorama() {
        try {
            // Initialized with an empty result callback; any exception is printed and setup
            // carries on.
            BMapManager mapManager = new BMapManager(context);
            mapManager.init(result -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mapConfig() {
        // Only the child at index 1 is examined; if it is an image or zoom control it is made
        // INVISIBLE, which keeps its layout space.
        View child = viewBinding.map.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        viewBinding.map.showZoomControls(false);  //是否显示缩放控件，<n>true</n>则显示缩放控件，<n>false</n>则不显示缩放控件
    }

    public void initLocation() {
        // Guards against a second client when both the permission callback and onActivityResult
        // call this.
        if (mLocClient != null) {
            return;
        }
        try {
            mLocClient = new LocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll is the Baidu map's own coordinate type, so fixes go into MyLocationData and
        // LatLng without conversion.
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        // 60 * 1000 = 60000 ms, so one periodic fix per minute on top of any GPS-triggered
        // results.
        option.setScanSpan(60 * 1000);//多久检查一次位置，提高可以用高精度，但是电量消耗越大
        option.setIsNeedAltitude(true); //可选，设置是否需要海拔高度信息，默认不需要，除基础定位版本都可用
        option.setIsNeedAddress(true); /*地址信息*/
        option.setLocationNotify(true); //可选，设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false
        option.setNeedDeviceDirect(true); //可选，设置是否需要设备方向结果，默认false，仅基础定位版本可用
        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                LogUtils.e("MapFragment", "" + location.getAddress().address);
                // Every fix, periodic or GPS-triggered, goes through showLocation.
                showLocation(location);
            }
        });
        mLocClient.start();
    }

    private void showLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        // A latitude or longitude of 0 or Double.MIN_VALUE is treated as no fix: a toast is shown,
        // and neither the shared location nor the map is touched.
        if (location.getLatitude() == 0 || location.getLongitude() == 0 || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
            Toast.makeText(rootView.getContext(), "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show();
            return;
        }
        // The shared application-wide location that requestLocation reads when centring the
        // camera.
        MyApplication.MY_LOCATION.setLongitude(location.getLongitude());
        MyApplication.MY_LOCATION.setLatitude(location.getLatitude());
        MyApplication.MY_LOCATION.setName("我的位置");
        MyApplication.MY_LOCATION.setAddress(location.getAddrStr());
        MyApplication.MY_LOCATION.setCity(location.getCity());
        MyApplication.MY_LOCATION.setAltitude(location.getAltitude());

        // Also cached in CacheConfig with the city, separate from MY_LOCATION.
        CacheConfig.setCity(location.getCity());
        CacheConfig.setLatitude(location.getLatitude());
        CacheConfig.setLongitude(location.getLongitude());

        // Removes any overlays on the map before the location layer is updated.
        mBaiduMap.clear();

        MyLocationData locData = new MyLocationData. Builder().latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .accuracy(location.getRadius()).build();

        mBaiduMap.setMyLocationData(locData);

        // The camera moves only once per view; the flag is reset when a new fragment instance is
        // created.
        if (isFirstLocation) {
            requestLocation();
            isFirstLocation = false;
        }
    }

    private void requestLocation() {
        // A latitude of 0 means no fix has been stored yet, so the camera stays where it is.
        if (MyApplication.MY_LOCATION == null || MyApplication.MY_LOCATION.getLatitude() == 0) {
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(MyApplication.MY_LOCATION.getLatitude(), MyApplication.MY_LOCATION.getLongitude()));
        // Centres on the stored fix at zoom 14, below the 17 threshold that triggers the zoom
        // limit.
        builder.zoom(14.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void showZoomDialog() {
        if (zoomVipDialog == null) {
            zoomVipDialog = new ZoomVipDialog(viewBinding.map.getContext());
        }
        // A dialog that is already showing is not shown again when the limit fires repeatedly.
        if (zoomVipDialog.isShowing()) {
            return;
        }
        zoomVipDialog.show();
    }

    @Override
    public void onResume() {
        // The MapView is resumed before the fragment's own onResume and paused before its onPause.
        viewBinding.map.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        viewBinding.map.onPause();
        super.onPause();
    }

    public void setMapType(int type) {
        //普通模式：MAP_TYPE_NORMAL ,卫星模式：MAP_TYPE_SATELLITE ,空白地图：MAP_TYPE_NONE ,导航模式：MAP_TYPE_NAVI
        mBaiduMap.setMapType(type);
    }

    /**
     * 获取地址
     */
    private void getLocation(PermissionUtil.OnGrantedListener listener) {
        // Stored so that onActivityResult can pass the same callback to requestLocationPermission
        // after the GPS screen.
        this.listener = listener;
        // On API 23 and above with GPS off, a dialog offers the system location settings, and
        // cancelling skips the permission request completely. Below API 23 the GPS check is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isOpenGPS(context)) {
            new DialogTextViewBuilder.Builder(context, "提示", "您的GPS未打开，某些功能不能使用，请打开GPS", "打开")
                    .twoButton("取消")
                    .listener(new DialogTextViewBuilder.DialogOnClickListener() {
                        @Override
                        public void oneClick() {
                            // The result comes back in onActivityResult under REQUEST_GPS_CODE.
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS_CODE);
                        }

                        @Override
                        public void twoClick() {

                        }
                    })
                    .build(false);
        } else {
            requestLocationPermission(listener);
        }
    }

    private void requestLocationPermission(PermissionUtil.OnGrantedListener listener) {
        // On consent the client is started first, so it already exists when the caller's callback
        // runs, for example to recentre or open search.
        PermissionUtil.requestFragmentPermission(this, PermissionUtil.locationPermissionDescribe, PermissionUtil.locationPermission, new PermissionUtil.OnGrantedListener() {
            @Override
            public void onConsent() {
                initLocation();
                listener.onConsent();
            }

            @Override
            public void onReject() {
                listener.onReject();
            }
        });
    }

    /**
     * 判断GPS是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isOpenGPS(final Context context) {
        // Only the GPS provider is checked, so network-only location still counts as off.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from settings continues to the permission request only if GPS is now on;
        // otherwise nothing more happens.
        if (requestCode == REQUEST_GPS_CODE) {
            if (isOpenGPS(context))
                requestLocationPermission(listener);
        } else if (requestCode == PermissionUtil.PERMISSION_REQUEST_CODE) {
            // Starts location if every location permission is granted; the guard in initLocation
            // ignores a client that is already running.
            if (PermissionUtil.isAllAccredit(context, PermissionUtil.locationPermission)) {
                initLocation();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivZoomIn:
                zoomIn();
                break;
            case R.id.ivZoomOut:
                zoomOut();
                break;
            case R.id.searchCard:
                // Search opens only after the GPS and permission steps reach consent.
                getLocation(new PermissionUtil.OnGrantedListenerRealize() {
                    @Override
                    public void onConsent() {
                        super.onConsent();
                        gotoSearch();
                    }
                });
                break;
            case R.id.btn_location:
                getLocation(new PermissionUtil.OnGrantedListenerRealize(){
                    @Override
                    public void onConsent() {
                        super.onConsent();
                        // Recentres on the stored fix at zoom 14; if no fix has arrived yet,
                        // requestLocation returns without moving the map.
                        requestLocation();
                    }
                });
                break;
            case R.id.ivMapType:
                // Steps the map type code down by one; a result of zero or less wraps to
                // satellite, so repeated taps alternate between satellite and the code one below
                // it.
                int type = mBaiduMap.getMapType() - 1;
                if (type <= 0) {
                    type = BaiduMap.MAP_TYPE_SATELLITE; //设置为卫星地图
                }
                setMapType(type);
                break;
            case R.id.domestic_street_layout:
                // The second argument picks the list: 1 here for domestic street views, 2 below
                // for global ones.
                StreetViewListActivity.startMe(getActivity(), 1);
                break;
            case R.id.vr_layout:
                VRListActivity.startMe(getActivity());
                break;
            case R.id.global_street_layout:
                StreetViewListActivity.startMe(getActivity(), 2);
                break;
        }
    }

    /**
     * Request code for the search screen started by gotoSearch.
     */
    public static final int REQUEST_SEARCH = 999;

    private void gotoSearch() {
        Bundle bundle = new Bundle();
        // Search opens in city mode, tagged with the name of the screen it was launched from.
        bundle.putSerializable("type", SearchType.CITY);
        bundle.putString("from", "MainActivity");
        Intent intent = new Intent(rootView.getContext(), SearchActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_SEARCH);
    }

    /**
     * 放大地图
     */
    public void zoomIn() {
        // Zooms only while below the maximum level, so a tap at the limit does nothing.
        if (mBaiduMap.getMaxZoomLevel() > mBaiduMap.getMapStatus().zoom) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    /**
     * 缩小地图
     */
    public void zoomOut() {
        // Zooms out only while above the minimum level.
        if (mBaiduMap.getMinZoomLevel() < mBaiduMap.getMapStatus().zoom) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping and nulling the client reopens the guard in initLocation for the next view.
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient = null;
        }
        // The location layer and client are released before the MapView is destroyed; a new view
        // starts a new client.
        mBaiduMap.setMyLocationEnabled(false);
        viewBinding.map.onDestroy();
        // A dialog that is still showing is dismissed before the view is released.
        if (zoomVipDialog != null && zoomVipDialog.isShowing()) {
            zoomVipDialog.dismiss();
        }
        super.onDestroyView();
    }

}
