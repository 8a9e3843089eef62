/*
 * Shows one point of interest, passed in as a parcelable argument, on a Baidu map that opens in
 * satellite view, and offers a street-view preview card that leads to a full panorama screen. The
 * argument is first read into the coordinates. initData then binds the map and click handlers, and
 * initViewObservable configures the map, centres it on the point and starts a background panorama
 * lookup. That lookup reports back through an EventBus PanoramaEvent handled on the main thread,
 * which shows or hides the card and loads its preview image. Zooming past level 17 and opening the
 * panorama are gated by the CacheUtils checks, and compass readings keep the location marker's
 * heading current.
 */
package com.obmetra.panorama.ui.map;

import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.R;
import com.obmetra.panorama.base.BaseFragment;
import com.obmetra.panorama.databinding.FragmentPoiStreetViewBinding;
import com.obmetra.panorama.event.PanoramaEvent;
import com.obmetra.panorama.login.LoginDialog;
import com.obmetra.panorama.login.VipDialog;
import com.obmetra.panorama.login.ZoomVipDialog;
import com.obmetra.panorama.ui.map.listener.MyOrientationListener;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.street.BaiduStreetActivity;
import com.obmetra.panorama.util.MapUtil;
import com.obmetra.panorama.wiget.MapTipsDialog;
import com.yingyongduoduo.ad.config.AppConfig;
import com.yydd.net.net.AppExecutors;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.constants.FeatureEnum;
import com.yydd.net.net.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoiStreetViewFragment extends BaseFragment<FragmentPoiStreetViewBinding, PoiStreetviewViewModel> implements MyOrientationListener.OnOrientationListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Point being shown. When it is null, the title, camera moves and coordinate check are
     * skipped.
     */
    private PoiBean poiBean;
    /**
     * 判断是否是第一次定位
     */
    private boolean isFirstLoc = true;

    private BaiduMap mBaiduMap;
    /**
     * Copied from poiBean in initBundle and left at 0 without one; used by the panorama lookup,
     * the preview URL and the street activity.
     */
    private double mLat, mLng;
    /**
     * Created lazily on the first denied zoom and then reused, so repeated triggers share one
     * dialog.
     */
    private ZoomVipDialog zoomVipDialog;

    /**
     * 定位方向的X坐标
     */
    private int mXDirection = -1;
    //方向感应
    private MyOrientationListener myOrientationListener;

    /**
     * Packs the point into the arguments bundle so it is available again if the system recreates
     * the fragment.
     */
    public static PoiStreetViewFragment newInstance(PoiBean poiBean, boolean isAMapLatLng) {
        PoiStreetViewFragment fragment = new PoiStreetViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("poiBean", poiBean);
        bundle.putBoolean("isAMapLatLng", isAMapLatLng);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Initializes the panorama SDK manager with the application context and an empty status
        // callback, before the base onCreate runs.
        new BMapManager(getContext().getApplicationContext()).init(state -> {
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_poi_street_view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the outgoing state so the MapView can save its own.
        viewBinding.map.onSaveInstanceState(outState);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (getArguments() != null) {
            poiBean = getArguments().getParcelable("poiBean");
        }
        if (poiBean != null) {
            mLat = poiBean.getLatitude();
            mLng = poiBean.getLongitude();
            // A coordinate of exactly 0 on either axis is treated as no location; both alert
            // button handlers do nothing, and loading continues afterwards.
            if (mLat == 0 || mLng == 0) {
                showAlertDialog("", "抱歉，没有查到该位置的地理信息", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        }
    }

    @Override
    protected void initData() {

        // This registration is what lets panoramaEvent receive the lookup result; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);

        // initLocationSdk, the lifecycle callbacks and the zoom buttons all use this reference, so
        // it must be assigned before any of them run.
        mBaiduMap = viewBinding.map.getMap();

        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.btnLocation.setOnClickListener(this);
        viewBinding.cardGoThere.setOnClickListener(this);
        viewBinding.ivMapType.setOnClickListener(this);
        viewBinding.ivZoomIn.setOnClickListener(this);
        viewBinding.ivZoomOut.setOnClickListener(this);
        viewBinding.tvMapNo.setVisibility(AppConfig.isShowMapNO() ? View.VISIBLE : View.GONE);
        viewBinding.tvMapNo.setText(MapUtil.getMapNo(context));
    }

    /**
     * Requires mBaiduMap from initData, and creates the orientation listener that onResume starts
     * and onPause stops, so it has to run before the first onResume.
     */
    public void initLocationSdk() {
        myOrientationListener = new MyOrientationListener(getActivity());
        myOrientationListener.setOnOrientationListener(this);

        viewBinding.map.showZoomControls(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        // This listener enforces the zoom limit defined below.
        mBaiduMap.setOnMapStatusChangeListener(listent);
        //配置定位图层显示方式
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfiguration(configuration);
        try {
            LocationManager locManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            if (locManager != null) {
                locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        moveMapCamera(poiBean);
    }

    BaiduMap.OnMapStatusChangeListener listent = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus map) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus map, int reason) {

        }

        @Override
        public void onMapStatusChange(MapStatus map) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus map) {
            LogUtils.e("map.zoom = " + map.zoom);
            // Example: the user zooms to 18; if payment is required and MAP_VR is not usable, the
            // map animates back to 14 and the VIP dialog opens. At 17 or below nothing happens,
            // and a NumberFormatException from the cache checks is only printed.
            if (map.zoom > 17) {
                try {
                    if (CacheUtils.isNeedPay()) {
                        if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                            showZoomDialog();
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void showZoomDialog() {
        if (zoomVipDialog == null) {
            zoomVipDialog = new ZoomVipDialog(viewBinding.map.getContext());
        }
        // Several status-change events can arrive in a row, and this keeps a single dialog on
        // screen.
        if (zoomVipDialog.isShowing()) {
            return;
        }
        zoomVipDialog.show();
    }

    @Override
    protected void initViewObservable() {
        if (poiBean != null) {
            viewBinding.title.setText(poiBean.getName());
            viewBinding.tvStreetAddress.setText(poiBean.getAddress());
        }

        initLocationSdk();
        requestPanorama();
    }

    private void requestPanorama() {
        // The SDK lookup is a synchronous network call, so it runs off the main thread and returns
        // its result only through EventBus. Any exception is just printed, in which case no event
        // is posted and the card keeps the visibility it was inflated with.
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.e("mLnt = " + mLng + ", mLat = " + mLat);
                    // Longitude is passed first, then latitude.
                    BaiduPanoData panoData = PanoramaRequest.getInstance(getContext()).getPanoramaInfoByLatLon(mLng, mLat);
                    if (panoData.hasStreetPano()) {
                        LogUtils.e("有街景 = " + panoData.toString());
                    } else {
                        LogUtils.e("无街景");
                    }
                    PanoramaEvent panoramaEvent = new PanoramaEvent();
                    panoramaEvent.success = panoData.hasStreetPano();
                    // The panorama id may be empty; addInfoWindow appends it to the image URL only
                    // when it is not.
                    panoramaEvent.result = panoData.getPid();

                    EventBus.getDefault().post(panoramaEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 移动视图
     */
    public void moveMapCamera(PoiBean bean) {
        if (bean != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(bean.getLatitude(), bean.getLongitude()));
            //第一次定位
            if (isFirstLoc) {
                if (bean.isWorld()) {
                    builder.zoom(8.0f);
                } else {
                    builder.zoom(13.0f);
                }
                isFirstLoc = false;
            }

            // Puts the location marker on the point itself, with the last compass heading (-1
            // before any reading) and the point's accuracy.
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(mXDirection).latitude(bean.getLatitude())
                    .longitude(bean.getLongitude())
                    .accuracy((float) bean.getAccuracy()).build();
            mBaiduMap.setMyLocationData(locData);

            MapStatus mMapStatus = builder.build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.animateMapStatus(mMapStatusUpdate);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(PanoramaEvent event) {
        // Main-thread delivery lets this handler touch views even though the event was posted from
        // the network thread.
        viewBinding.panoramaInclude.setVisibility(event.success ? View.VISIBLE : View.GONE);
        addInfoWindow(event);
    }

    /**
     * 显示街景预览图
     */
    private void addInfoWindow(PanoramaEvent event) {
        if (event.success) {
            // The guard keeps a single click listener even when several events arrive.
            if (!viewBinding.panoramaInclude.hasOnClickListeners()) {
                viewBinding.panoramaInclude.setOnClickListener(this);
            }
            ImageView imageView = viewBinding.panoramaInclude.findViewById(R.id.ivStreetView);
            TextView tvTitle = viewBinding.panoramaInclude.findViewById(R.id.title);
            tvTitle.setText(poiBean.getName());
            String key = PublicUtil.metadata(getContext(), "com.baidu.lbsapi.API_KEY");
            String mCode = PublicUtil.metadata(getContext(), "baidu_mcode");
            // The query passes longitude before latitude, asks for a 512x256 image with a
            // 180-degree field of view, and builds mcode from the metadata value and the package
            // name joined by a semicolon.
            String formatUrl = String.format("http://api.map.baidu.com/panorama/v2?ak=%s" +
                            "&width=512&height=256&location=%s,%s&fov=180&mcode=%s;%s",
                    key, mLng, mLat, mCode, MyApplication.getContext().getPackageName());
            if (!TextUtils.isEmpty(event.result)) {
                formatUrl += "&panoid=" + event.result;
            }
            // 日志中隐藏 API key
            LogUtils.e("formatUrl = " + (TextUtils.isEmpty(key) ? formatUrl : formatUrl.replace(key, "***")));

            // Disk caching is off, so each show fetches the image again; the same drawable serves
            // as placeholder and error image.
            Glide.with(rootView).load(formatUrl).apply(new RequestOptions().placeholder(R.drawable
                    .weixing_icon).error(R.drawable.weixing_icon).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * 方向传感器监听相关
     */
    @Override
    public void onOrientationChanged(float x) {
        // Stored so that moveMapCamera can reuse the latest heading.
        mXDirection = (int) x;

        // Nothing is updated until moveMapCamera has set location data. After that, only the
        // heading changes, while position and accuracy are copied from the current data.
        if (mBaiduMap != null && mBaiduMap.getLocationData() != null) {
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(x)
                    .latitude(mBaiduMap.getLocationData().latitude)
                    .longitude(mBaiduMap.getLocationData().longitude)
                    .accuracy(mBaiduMap.getLocationData().accuracy).build();
            mBaiduMap.setMyLocationData(locData);
        }
    }


    @Override
    public void onResume() {
        // The MapView lifecycle is forwarded, the location layer is re-enabled and sensor
        // listening resumes; onPause mirrors each step.
        viewBinding.map.onResume();

        mBaiduMap.setMyLocationEnabled(true);
        configMap();
        myOrientationListener.start();
        super.onResume();
    }

    @Override
    public void onPause() {
        viewBinding.map.onPause();

        mBaiduMap.setMyLocationEnabled(false);
        myOrientationListener.stop();
        super.onPause();
    }

    /**
     * 点击了定位的按钮
     */
    public void requestLoc() {
        if (poiBean != null) {
            moveMapCamera(poiBean);
        }
    }

    private void configMap() {
        // Each time the fragment resumes, this hides the map view's child at index 1 when it is an
        // image or zoom control, and hides the built-in zoom buttons again.
        View child = viewBinding.map.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        viewBinding.map.showZoomControls(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                getActivity().finish();
                break;
            case R.id.btn_location:
                requestLoc();
                break;
            case R.id.panoramaInclude:
                // When MAP_VR is not usable and payment is required, a user with no stored name is
                // asked to log in and then sees the VIP dialog, while a named user sees it
                // directly; either way the street screen does not open. If payment is not
                // required, it opens regardless.
                if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                    if (CacheUtils.isNeedPay()) {
                        if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                            new LoginDialog(getContext()).setLoginListener(this::vipPay).show();
                        } else {
                            vipPay();
                        }
                        return;
                    }
                }
                BaiduStreetActivity.startMe(getContext(), mLat, mLng);
                break;
            case R.id.cardGoThere:
                new MapTipsDialog(getActivity()).setPoiBean(poiBean).show();
                break;
            case R.id.ivMapType:
                int mapType = mBaiduMap.getMapType();
                // Steps the map type down by one and wraps at 0: 2 becomes 1, 1 becomes 0 and
                // wraps to 2, and 3 becomes 2, so the button toggles between types 2 and 1.
                mapType = mapType - 1;
                if (mapType <= 0) {
                    mapType = 2;
                }
                mBaiduMap.setMapType(mapType);
                break;
            case R.id.ivZoomIn:
                zoomIn();
                break;
            case R.id.ivZoomOut:
                zoomOut();
                break;
        }
    }

    private void vipPay() {
        new VipDialog(getActivity()).show();
    }

    //放大地图
    public void zoomIn() {
        // Zooms in by one level only while below the maximum; zoomOut mirrors this check against
        // the minimum.
        if (mBaiduMap.getMaxZoomLevel() > mBaiduMap.getMapStatus().zoom) {
            MapStatusUpdate u = MapStatusUpdateFactory.zoomIn();
            mBaiduMap.animateMapStatus(u);
        }
    }

    //缩小地图
    public void zoomOut() {
        if (mBaiduMap.getMinZoomLevel() < mBaiduMap.getMapStatus().zoom) {
            MapStatusUpdate u = MapStatusUpdateFactory.zoomOut();
            mBaiduMap.animateMapStatus(u);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers destruction before initData has assigned the map.
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        // Dismisses a zoom dialog that is still showing, before the MapView itself is destroyed.
        if (zoomVipDialog != null && zoomVipDialog.isShowing()) {
            zoomVipDialog.dismiss();
        }

        if (viewBinding.map != null) {
            viewBinding.map.onDestroy();
        }
    }
}
