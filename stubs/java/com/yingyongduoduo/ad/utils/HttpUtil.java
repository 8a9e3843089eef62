// Stand-in for the maker's ad SDK (com.yingyongduoduo.ad, not served by any registry):
// a plain HTTP GET returning the body, the same GET as the client library's stand-in.
package com.yingyongduoduo.ad.utils;

import java.io.IOException;

public class HttpUtil {

    public static String getJson(String url) throws IOException {
        return com.yydd.net.net.util.HttpUtil.getJson(url);
    }
}
