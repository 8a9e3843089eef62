// Stand-in for the Baidu map SDK's BaiduMapRoutePlan (not served by any registry): route planning
// opens the Baidu Maps app with a driving-direction intent (baidumap:// URI, BD-09 coordinates).
// Starting it throws ActivityNotFoundException when the app is not installed.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {

    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        Uri uri = new Uri.Builder().scheme("baidumap").authority("map").path("direction")
                .appendQueryParameter("origin", "latlng:" + option.startPoint.latitude + "," + option.startPoint.longitude)
                .appendQueryParameter("destination", "latlng:" + option.endPoint.latitude + "," + option.endPoint.longitude
                        + "|name:" + option.endName)
                .appendQueryParameter("coord_type", "bd09ll")
                .appendQueryParameter("mode", "driving")
                .appendQueryParameter("src", context.getPackageName())
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.baidu.BaiduMap");
        context.startActivity(intent);
    }
}
