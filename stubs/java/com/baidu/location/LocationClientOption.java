// Stand-in for the Baidu location SDK's LocationClientOption (not served by any registry): the
// settings LocationClient reads (GPS on, coordinate system, fix interval, altitude, address).
package com.baidu.location;

public class LocationClientOption {
    String coorType = "gcj02";
    boolean openGps;
    int scanSpan;
    boolean needAltitude;
    boolean needAddress;
    boolean locationNotify;

    /** Hight_Accuracy, the only mode: network and (when setOpenGps) GPS fixes. */
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    /** "bd09ll", else "gcj02" (Android's own fixes are WGS-84). */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAltitude(boolean needAltitude) {
        this.needAltitude = needAltitude;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** With GPS on, GPS fixes are reported every second instead of every scan span. */
    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    /** The fixes carry no direction, so this changes nothing. */
    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }
}
