// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// registers this install with the app server, off the main thread.
package com.yydd.net.net.InterfaceManager;

import com.yydd.net.net.AppExecutors;
import com.yydd.net.net.BaseDto;
import com.yydd.net.net.HttpUtils;
import com.yydd.net.net.common.CommonApiService;

public class WelecomeInterface {
    public static void newDeviceUser() {
        AppExecutors.runNetworkIO(() ->
                HttpUtils.getInstance().getService(CommonApiService.class).newDeviceUser(new BaseDto()));
    }
}
