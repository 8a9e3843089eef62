// Stand-in for the Baidu map SDK's BaiduMapRoutePlan (not served by any registry): route planning
// opens the Baidu Maps app with a driving-direction intent (baidumap:// URI, BD-09 coordinates).
// Starting it throws ActivityNotFoundException when the app is not installed.
package com.baidu.mapapi.utils.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapRoutePlan {

    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        if (option == null || option.endPoint == null) {
            throw new IllegalArgumentException("route end point is missing");
        }
        Uri.Builder uri = new Uri.Builder().scheme("baidumap").authority("map").path("direction");
        if (option.startPoint != null) {
            uri.appendQueryParameter("origin", point(option.startPoint, null));
        }
        uri.appendQueryParameter("destination", point(option.endPoint, option.endName))
                .appendQueryParameter("coord_type", "bd09ll")
                .appendQueryParameter("mode", "driving")
                .appendQueryParameter("src", context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage("com.baidu.BaiduMap");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static String point(LatLng latLng, String name) {
        String p = "latlng:" + latLng.latitude + "," + latLng.longitude;
        return name == null || name.isEmpty() ? p : p + "|name:" + name;
    }
}
