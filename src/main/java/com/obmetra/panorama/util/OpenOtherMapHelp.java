/*
 * Hands a destination to an external map app through intents. Each method targets one app by
 * package name or URI scheme. openMap checks installed packages in a fixed order:
 * com.autonavi.minimap, then com.baidu.BaiduMap, then any handler of a qqmap URI, and finally a
 * store page. Installation checks list all installed packages and search them for an exact package
 * name. The Baidu map SDK route planner is used for driving routes that start at the position
 * stored in MyApplication.MY_LOCATION.
 */
package com.obmetra.panorama.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.util.rxjava.ToastUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class OpenOtherMapHelp {

    /**
     * 打开自带百度地图
     */
    public static void openBaiduMap(Context context, LatLng latLng, String name) {
        // MyApplication.MY_LOCATION must be set before this call, or reading it throws before the
        // try block.
        RouteParaOption paraOption = new RouteParaOption()
                .startPoint(new LatLng(MyApplication.MY_LOCATION.getLatitude(), MyApplication.MY_LOCATION.getLongitude()))
                .endName(name)
                .endPoint(latLng);
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(paraOption, context);
        } catch (Exception e) {
            // Any failure to open the route, such as the app not being installed, becomes a short
            // toast.
            Toast.makeText(context,"请安装百度地图",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * 打开地图
     */
    public static void openMap(Context context, LatLng latLng, String name) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // This fallback intent is built first but is used only when neither checked package is
        // installed. The name is inserted into the URI without encoding.
        String url = "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + latLng.latitude + "," + latLng.longitude;
        intent.setData(Uri.parse(url));
        // Order decides the winner: when both com.autonavi.minimap and com.baidu.BaiduMap are
        // installed, only the first is opened.
        if (isAmapAvilible(context)) {
            Intent amapIntent = null;
            try {
                // getIntentOld parses the legacy URI form. A URISyntaxException is only printed,
                // and no app opens.
                amapIntent = Intent.getIntentOld("androidamap://navi?sourceApplication=" + "新疆和田" + "&poiname=" + name + "&lat=" + latLng.latitude + "&lon=" + latLng.longitude + "&dev=0");
                context.startActivity(amapIntent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (isBaiduAvilible(context)) {

            try {
                // getIntent reads the "#Intent;scheme=…;package=…;end" suffix, so the resulting
                // intent targets the com.baidu.BaiduMap package with the bdapp scheme.
                Intent baiduIntent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + latLng.latitude + "," + latLng.longitude + "|name:" + name +
                        "&mode=driving&" +
                        "region=" + "武汉" +
                        "&src=" + "东风标致" + "#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
                context.startActivity(baiduIntent);

            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }

        } else if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.show("您尚未安装地图");
            // The store page opened is the one for com.autonavi.minimap.
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets this start even when context is not an Activity.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(marketIntent);
        }
    }


    /**
     * 判断百度地图和高德地图是否安装
     */
    public static boolean isAvilible(Context context, String packagename) {
//        获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
//        获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
//        用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
//        从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Copies package names so that contains() can do an exact match. When the system
            // returns null the list stays empty and the result is false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
//        判断packageNames中是否有目标程序的包名，有true没有false
        return packageNames.contains(packagename);
    }

    /**
     * 判断高德地图是否安装
     */
    public static boolean isAmapAvilible(Context context) {
        return isAvilible(context, "com.autonavi.minimap");
    }

    /**
     * 判断腾讯地图是否安装
     */
    public static boolean isTencentAvilible(Context context) {
        return isAvilible(context, "com.tencent.map");
    }

    /**
     * Checks for com.baidu.BaiduMap in the same way as the other checks.
     */
    public static boolean isBaiduAvilible(Context context) {
        return isAvilible(context, "com.baidu.BaiduMap");
    }

    /**
     * 打开腾讯地图
     */
    public static void openTencentMap(Context context, LatLng latLng, String name) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The destination label is fixed text, not a caller-supplied name.
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=我的目的地&tocoord=" + latLng.latitude + "," + latLng.longitude));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context,"未安装腾讯地图",Toast.LENGTH_SHORT).show();
        }
    }

    public static void invokeBaiDuMap(Context context, LatLng latLng) {


        try {
            // Coordinates are declared as gcj02. A failure, such as the app missing, is told to the
            // user.
            Uri uri = Uri.parse("baidumap://map/geocoder?location=" + latLng.latitude + "," + latLng.longitude + "&name=目的地&coord_type=gcj02");
            Intent intent = new Intent();
            // With the package set, a missing app makes startActivity throw
            // ActivityNotFoundException, which the catch turns into a toast.
            intent.setPackage("com.baidu.BaiduMap");
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context,"未安装百度地图",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds an androidamap route URI with dev=0 and t=0 and the name unencoded. There is no try
     * block, so ActivityNotFoundException reaches the caller when nothing handles the scheme.
     */
    public static void openGaodeMapToGuide(Context context, LatLng latLng, String name) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("androidamap://route");
        stringBuilder.append("?sourceApplication=");
        stringBuilder.append("amap");
        stringBuilder.append("&dlat=");
        stringBuilder.append(latLng.latitude);
        stringBuilder.append("&dlon=");
        stringBuilder.append(latLng.longitude);
        stringBuilder.append("&dname=");
        stringBuilder.append(name);
        stringBuilder.append("&dev=0&t=0");
        intent.setData(Uri.parse(stringBuilder.toString()));
        context.startActivity(intent);
    }

}
