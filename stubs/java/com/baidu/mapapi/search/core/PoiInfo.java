// Stand-in for the Baidu map SDK's PoiInfo (not served by any registry): one place found by
// PoiSearch (name, address, city, uid, phone, BD-09 location which may be null).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public String uid;
    public String phoneNum;
    public LatLng location;
}
