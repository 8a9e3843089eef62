// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// one scenic spot of the app server's street / VR lists.
package com.yydd.net.net.common.vo;

public class ScenicSpot {
    private String title;
    private String poster;
    private String url;
    private String panoId;
    private double latitude;
    private double longitude;
    private boolean vip;
    private OpenTypeEnum openType;

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }

    public String getUrl() {
        return url;
    }

    public String getPanoId() {
        return panoId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isVip() {
        return vip;
    }

    public OpenTypeEnum getOpenType() {
        return openType;
    }
}
