// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the result of moving a paid order's features to this account, posted on EventBus.
package com.yydd.net.net.event;

public class MergeFeatureEvent {
    private final boolean success;
    private final String msg;

    public MergeFeatureEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
