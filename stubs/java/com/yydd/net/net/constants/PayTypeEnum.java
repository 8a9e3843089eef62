// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the ways to pay.
package com.yydd.net.net.constants;

public enum PayTypeEnum {
    WXPAY_APP, ALIPAY_APP
}
