// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// a named place.
package com.yydd.net.net.common.vo;

public class LocationInfo {
    public String name;
    public String address;
}
