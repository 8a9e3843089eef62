// Stand-in for the Baidu panorama SDK's PanoramaRequest (not served by any registry):
// getPanoramaInfoByLatLon (blocking; call it off the main thread) turns the BD-09 point into
// Baidu Mercator metres and asks Baidu's street service over plain HTTP (OkHttp, so the JVM proxy
// setting applies), the same request the app's BaiduStreetActivity makes:
//   http://sv.map.baidu.com/?qt=qsdata&x=<int mercator x>&y=<int mercator y>&action=1
// answered {"content":[{"ID":"<panorama id>", ...}]}; the first entry's ID is the panorama.
// No entry, a failed request or an unreadable answer gives a BaiduPanoData without panorama.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PanoramaRequest {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static PanoramaRequest instance;

    private PanoramaRequest() {
    }

    public static synchronized PanoramaRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PanoramaRequest();
        }
        return instance;
    }

    public BaiduPanoData getPanoramaInfoByLatLon(double longitude, double latitude) {
        double[] mc = toMercator(longitude, latitude);
        String url = "http://sv.map.baidu.com/?qt=qsdata&x=" + (int) mc[0] + "&y=" + (int) mc[1] + "&action=1";
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful()) {
                JSONArray content = new JSONObject(response.body().string()).optJSONArray("content");
                JSONObject first = content == null ? null : content.optJSONObject(0);
                if (first != null) {
                    return new BaiduPanoData(first.optString("ID"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BaiduPanoData("");
    }

    // BD-09 degrees to Baidu Mercator metres: Baidu's published polynomial per latitude band.
    // (The app's util.StreetUtils.convertLL2MC holds the same maths; SDK code can't call app code.)
    private static final double[] BANDS = {75, 60, 45, 30, 15, 0};
    private static final double[][] LL2MC = {
            {-0.0015702102444, 111320.7020616939, 1704480524535203.0, -10338987376042340.0, 26112667856603880.0, -35149669176653700.0, 26595700718403920.0, -10725012454188240.0, 1800819912950474.0, 82.5},
            {0.0008277824516172526, 111320.7020463578, 647795574.6671607, -4082003173.641316, 10774905663.51142, -15171875531.51559, 12053065338.62167, -5124939663.577472, 913311935.9512032, 67.5},
            {0.00337398766765, 111320.7020202162, 4481351.045890365, -23393751.19931662, 79682215.47186455, -115964993.2797253, 97236711.15602145, -43661946.33752821, 8477230.501135234, 52.5},
            {0.00220636496208, 111320.7020209128, 51751.86112841131, 3796837.749470245, 992013.7397791013, -1221952.21711287, 1340652.697009075, -620943.6990984312, 144416.9293806241, 37.5},
            {-0.0003441963504368392, 111320.7020576856, 278.2353980772752, 2485758.690035394, 6070.750963243378, 54821.18345352118, 9540.606633304236, -2710.55326746645, 1405.483844121726, 22.5},
            {-0.0003218135878613132, 111320.7020701615, 0.00369383431289, 823725.6402795718, 0.46104986909093, 2351.343141331292, 1.58060784298199, 8.77738589078284, 0.37238884252424, 7.45}};

    private static double[] toMercator(double lng, double lat) {
        while (lng > 180) lng -= 360;
        while (lng < -180) lng += 360;
        lat = Math.max(-74, Math.min(74, lat));
        double[] f = LL2MC[LL2MC.length - 1];
        for (int i = 0; i < BANDS.length; i++) {
            if (Math.abs(lat) >= BANDS[i]) {
                f = LL2MC[i];
                break;
            }
        }
        double x = f[0] + f[1] * Math.abs(lng);
        double c = Math.abs(lat) / f[9];
        double y = f[2];
        for (int i = 3; i <= 8; i++) {
            y += f[i] * Math.pow(c, i - 2);
        }
        return new double[]{Math.signum(lng) * x, Math.signum(lat) * y};
    }
}
