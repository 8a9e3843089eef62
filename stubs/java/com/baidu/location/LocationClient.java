// Stand-in for the Baidu location SDK's LocationClient (not served by any registry): hands on to
// Android's LocationManager. start() asks the network provider (and GPS when the option opens it)
// for fixes every scan span (GPS every second with setLocationNotify), reports the last known fix
// at once, and turns each Android fix (WGS-84) into a BDLocation in the option's coordinate system
// (bd09ll, else gcj02, by the published formulas, inside China only), with altitude and, through
// Android's Geocoder, the address when asked. Geocoding runs on a worker thread; listeners are
// called on the main thread.
// Without a usable provider or permission, listeners get one failed BDLocation.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationClient {
    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private ExecutorService worker;
    private volatile boolean started;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        this.geocoder = new Geocoder(app, Locale.CHINA);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "LocationClient");
            thread.setDaemon(true);
            return thread;
        });
        List<String> providers = new ArrayList<>();
        providers.add(LocationManager.NETWORK_PROVIDER);
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        Location last = null;
        boolean requested = false;
        try {
            for (String provider : providers) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                // The scan span goes straight to Android as the minimum interval, so a span below
                // 1000 ms still gives repeated fixes here, whereas Baidu's LocationClient locates
                // only once for such a span.
                long interval = option.locationNotify && LocationManager.GPS_PROVIDER.equals(provider) ? 1000 : option.scanSpan;
                locationManager.requestLocationUpdates(provider, interval, 0, fixListener, Looper.getMainLooper());
                requested = true;
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        } catch (SecurityException e) {
            requested = false;
        }
        if (last != null) {
            report(last);
        } else if (!requested) {
            deliver(new BDLocation());
        }
    }

    /**
     * Calling stop() before any start() throws here, because the worker is created only in
     * start(), whereas Baidu's LocationClient accepts stop when it is not running.
     */
    public void stop() {
        started = false;
        locationManager.removeUpdates(fixListener);
        worker.shutdownNow();
    }

    private void report(Location fix) {
        if (!started) {
            return;
        }
        worker.execute(() -> {
            BDLocation result = new BDLocation();
            LatLng point = convert(fix.getLatitude(), fix.getLongitude(), option.coorType);
            result.latitude = point.latitude;
            result.longitude = point.longitude;
            result.radius = fix.getAccuracy();
            if (option.needAltitude && fix.hasAltitude()) {
                result.altitude = fix.getAltitude();
            }
            if (option.needAddress) {
                result.address = lookUpAddress(fix.getLatitude(), fix.getLongitude());
            }
            deliver(result);
        });
    }

    private void deliver(BDLocation location) {
        mainHandler.post(() -> {
            if (!started) {
                return;
            }
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        });
    }

    private Address lookUpAddress(double latitude, double longitude) {
        try {
            List<android.location.Address> found = geocoder.getFromLocation(latitude, longitude, 1);
            if (found != null && !found.isEmpty()) {
                android.location.Address a = found.get(0);
                return new Address(a.getAddressLine(0), a.getLocality());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Address("", "");
    }

    /**
     * WGS-84 to "bd09ll" (via GCJ-02) or else "gcj02". Both are China's datums: a fix outside
     * China stays WGS-84 (so a bogus 0,0 fix stays 0,0).
     */
    private static LatLng convert(double lat, double lng, String coorType) {
        if (outsideChina(lat, lng)) {
            return new LatLng(lat, lng);
        }
        LatLng gcj = wgsToGcj(new LatLng(lat, lng));
        if (!"bd09ll".equals(coorType)) {
            return gcj;
        }
        return new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(gcj).convert();
    }

    private static boolean outsideChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static LatLng wgsToGcj(LatLng p) {
        double lat = p.latitude, lng = p.longitude;
        final double a = 6378245.0;
        final double ee = 0.00669342162296594323;
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng(lat + dLat, lng + dLng);
    }
}
