// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// one panorama of a region.
package com.yydd.net.net.common.vo;

public class Panorama {
    private String name;

    public String getName() {
        return name;
    }
}
