// Stand-in for the Baidu map SDK's PoiResult (not served by any registry): one page of places
// found by PoiSearch.searchInCity; the list is empty when nothing was found or the request failed.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
