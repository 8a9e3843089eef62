// Stand-in for the Baidu location SDK's BDLocation (not served by any registry): one fix made by
// LocationClient from an Android Location. A failed fix keeps latitude and longitude at
// Double.MIN_VALUE; the address is never null (empty when unknown).
package com.baidu.location;

public class BDLocation {
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    double altitude;
    float radius;
    Address address = new Address("", "");

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getCity() {
        return address.city;
    }
}
