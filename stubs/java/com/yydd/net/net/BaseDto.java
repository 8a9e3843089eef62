// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the fields every request to the app server carries: the session token and the install's id.
package com.yydd.net.net;

import com.yydd.net.net.util.SharePreferenceUtils;

import java.util.UUID;

public class BaseDto {
    private final String token = CacheUtils.getLoginData().getToken();
    private final String deviceId = deviceId();

    private static synchronized String deviceId() {
        String id = (String) SharePreferenceUtils.get("device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SharePreferenceUtils.put("device_id", id);
        }
        return id;
    }
}
