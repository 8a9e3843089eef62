// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// one street view of a region.
package com.yydd.net.net.common.vo;

public class StreetView {
    private String panoId;

    public String getPanoId() {
        return panoId;
    }
}
