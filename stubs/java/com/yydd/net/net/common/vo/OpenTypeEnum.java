// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// how a scenic spot opens: a Google street view by coordinates, or its URL.
package com.yydd.net.net.common.vo;

public enum OpenTypeEnum {
    GOOGLE, URL
}
