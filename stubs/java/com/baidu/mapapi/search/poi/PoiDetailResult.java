// Stand-in for the Baidu map SDK's PoiDetailResult (not served by any registry): named by the
// OnGetPoiSearchResultListener callbacks; this stand-in runs no search that produces one.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
