// Stand-in for the Baidu map SDK's OnGetPoiSearchResultListener (not served by any registry): the
// callbacks of PoiSearch, called on the main thread. Only onGetPoiResult is ever called here (the
// stand-in offers only the city search).
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
