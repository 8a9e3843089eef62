// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the result of a login or config load, posted on EventBus.
package com.yydd.net.net.event;

public class AutoLoginEvent {
    private final boolean success;
    private final String msg;

    public AutoLoginEvent(boolean success, String msg) {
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
