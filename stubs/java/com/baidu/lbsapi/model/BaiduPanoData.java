// Stand-in for the Baidu panorama SDK's BaiduPanoData (not served by any registry): the answer of
// PanoramaRequest for a point, the id of the nearest street panorama ("" when there is none).
package com.baidu.lbsapi.model;

public class BaiduPanoData {
    private final String pid;

    public BaiduPanoData(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public boolean hasStreetPano() {
        return !pid.isEmpty();
    }

    @Override
    public String toString() {
        return "BaiduPanoData{pid=" + pid + ", hasStreetPano=" + hasStreetPano() + "}";
    }
}
