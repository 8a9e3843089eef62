// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// a feature the user owns, until expireTime (ms; null = no end).
package com.yydd.net.net.common.vo;

public class UserFeatureVO {
    private String feature;
    private Long expireTime;

    public String getFeature() {
        return feature;
    }

    public Long getExpireTime() {
        return expireTime;
    }
}
