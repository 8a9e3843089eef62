/*
 * Drives a compass screen from three sources: CompassUtil headings, the device pressure sensor,
 * and a location read from MyApplication.MY_LOCATION every two seconds. initViewObservable prompts
 * for GPS, gets the SensorManager and wires CompassUtil to setCompassData. onResume starts the
 * poll, the compass and the pressure listener, and onPause stops all three. Heading and pressure
 * updates that barely differ from the shown value are dropped, and the heading gets one of eight
 * direction names.
 */
package com.obmetra.panorama.ui.compass;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.R;
import com.obmetra.panorama.base.BaseFragment;
import com.obmetra.panorama.databinding.FragmentCompassBinding;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.MapFragment;
import com.obmetra.panorama.util.CompassUtil;
import com.yydd.net.net.util.PublicUtil;

import java.util.Objects;

/**
 * 指南针
 */

public class CompassFragment extends BaseFragment<FragmentCompassBinding, CompassViewModel> {

    /**
     * 方向数据
     */
    private float lastDegree;
    /**
     * Last shown pressure in hPa; 0 means none yet, so the first reading always displays.
     */
    private float lastAirPressure;
    private CompassUtil compassUtil;
    /**
     * Sent with the settings intent and matched again in onActivityResult.
     */
    private final int REQUEST_GPS_CODE = 2002;

    @Override
    protected void initViewObservable() {
        openGPS();
        initSensorManager();
        compassUtil = new CompassUtil(context);
        compassUtil.setListener(getCompassListener());
    }

    private void initSensorManager() {
        mSensorManager = (SensorManager) Objects.requireNonNull(getActivity()).getSystemService(Context.SENSOR_SERVICE);
    }

    private void openGPS() {
        if (!MapFragment.isOpenGPS(rootView.getContext())) {
            // The negative button does nothing, so the screen keeps running without GPS.
            showAlertDialog("提示", "您的GPS未打开，不能进行定位，请打开GPS", (dialog, which) -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                //新建Intent，并且用startActivityForResult再后面传入判断标识“REQUEST_GPS_CODE”，来判断由什么地方请求的GPS开启。
                startActivityForResult(intent, REQUEST_GPS_CODE);
            }, (dialog, which) -> {

            });
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1 re-posts itself after 2000 ms, forming a loop that runs until onPause
            // removes it.
            if (msg.what == 1) {
                PoiBean myLocation = MyApplication.MY_LOCATION;
                setData(myLocation.getAddress(), myLocation.getLatitude(), myLocation.getLongitude(), myLocation.getAltitude());
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        }
    };

    private SensorManager mSensorManager;
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 气压传感器数据
            switch (event.sensor.getType()) {
                case Sensor.TYPE_PRESSURE:
                    float pressure = event.values[0];
                    // A reading is skipped when PublicUtil.round of its difference from the last
                    // shown value, to 2 places, is zero; while lastAirPressure is 0 nothing is
                    // skipped.
                    if (lastAirPressure != 0) {
                        double round = PublicUtil.round((double) (lastAirPressure - pressure), 2);
                        if (Math.abs(round) == 0) {
                            return;
                        }
                    }
                    lastAirPressure = pressure;
                    viewBinding.tvAirPressure.setText("气压 " + PublicUtil.round((double) pressure, 2) + "hPa");
                    break;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        handler.sendEmptyMessage(1);
        registerSensor();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(1);
        unregisterSensor();// 取消注册
    }

    private void setData(String address, double latitude, double longitude, double altitude) {
        // An empty address keeps the previous text instead of blanking the label.
        if (!TextUtils.isEmpty(address)) {
            viewBinding.tvAddress.setText(address);
        }
        String latitudePoint = PublicUtil.latLongitudeTransition(latitude);
        String longitudePoint = PublicUtil.latLongitudeTransition(longitude);

        viewBinding.tvLatitude.setText(getLatitudeName(latitude) + latitudePoint);
        viewBinding.tvLongitude.setText(getLongitudeName(longitude) + longitudePoint);
        // Altitude shows in whole metres: 43.6 gives "海拔 44米".
        viewBinding.tvAltitude.setText("海拔 " + Math.round(altitude) + "米");
    }

    /**
     * 启动指南针并注册气压传感器
     */
    private void registerSensor() {
        if (compassUtil != null) {
            compassUtil.start();
        }
        if (mSensorManager != null) {
            // getDefaultSensor returns null on a device without a barometer, and the pressure
            // label then keeps its layout text.
            Sensor defaultSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);     //气压
            mSensorManager.registerListener(mSensorEventListener, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


    /**
     * 停止指南针并取消传感器监听
     */
    private void unregisterSensor() {
        if (compassUtil != null) {
            compassUtil.stop();
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }


    /**
     * 设置方向
     */
    private void setCompassData(float degrees) {
        // A lastDegree of 0 lets any heading through. Otherwise a heading whose difference rounds
        // to 0 is dropped: from 90.2, a reading of 90.6 gives round(-0.4) = 0 and returns, while
        // 91.0 gives -1 and updates.
        if (lastDegree != 0) {
            int round = Math.round(lastDegree - degrees);
            if (Math.abs(round) == 0) {
                return;
            }
        }
        lastDegree = degrees;
        viewBinding.mCompassView.setmDegree(degrees);
        String currentPoint;
        // Eight 45° sectors centred on the compass points, each upper edge inclusive: 22.5 gives
        // 北, 30 gives 东北, 337.5 gives 北. Negative values also take this branch, so the empty label
        // is reached only for NaN.
        if (22.5 >= degrees || degrees >= 337.5) {
            currentPoint = "北";
        } else if (22.5 < degrees && degrees <= 67.5) {
            currentPoint = "东北";
        } else if (67.5 < degrees && degrees <= 112.5) {
            currentPoint = "东";
        } else if (112.5 < degrees && degrees <= 157.5) {
            currentPoint = "东南";
        } else if (157.5 < degrees && degrees <= 202.5) {
            currentPoint = "南";
        } else if (202.5 < degrees && degrees <= 247.5) {
            currentPoint = "西南";
        } else if (247.5 < degrees && degrees <= 292.5) {
            currentPoint = "西";
        } else if (292.5 < degrees && degrees <= 337.5) {
            currentPoint = "西北";
        } else {
            currentPoint = "";
        }
        // While the view is locked the dial still turns, but the direction text keeps its last
        // value.
        if (!viewBinding.mCompassView.isLock()) {
            viewBinding.tvDirection.setText(currentPoint + Math.round(degrees) + "°");
        }
    }


    private CompassUtil.CompassListener getCompassListener() {
        // runOnUiThread keeps view updates on the main thread whatever thread CompassUtil calls
        // from; this throws if the fragment has no activity when a heading arrives.
        return direction -> Objects.requireNonNull(getActivity()).runOnUiThread(() -> setCompassData(direction));
    }


    private String getLatitudeName(double latitude) {
        String latitudeName;
        // Zero latitude gets no hemisphere prefix.
        if (latitude > 0) {
            latitudeName = "北纬 ";
        } else if (latitude < 0) {
            latitudeName = "南纬 ";
        } else {
            latitudeName = "";
        }
        return latitudeName;
    }

    private String getLongitudeName(double longitude) {
        String longitudeName;
        if (longitude > 0) {
            longitudeName = "东经 ";
        } else if (longitude < 0) {
            longitudeName = "西经 ";
        } else {
            longitudeName = "";
        }
        return longitudeName;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_compass;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从GPS设置页返回后重新检查GPS状态
        if (requestCode == REQUEST_GPS_CODE) {
            // The dialog comes back each time the user returns from settings with GPS still off.
            if (!MapFragment.isOpenGPS(rootView.getContext())) {
                openGPS();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
