// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// what a login answers: session token, the server's configs and the user's features.
package com.yydd.net.net.common.vo;

import java.util.List;
import java.util.Map;

public class LoginVO {
    private String token;
    private Map<String, String> configs;
    private List<UserFeatureVO> userFeatures;

    public String getToken() {
        return token;
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    public void setConfigs(Map<String, String> configs) {
        this.configs = configs;
    }

    public String getConfig(String key, String defaultValue) {
        String value = configs == null ? null : configs.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        return Boolean.parseBoolean(getConfig(key, String.valueOf(defaultValue)));
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }
}
