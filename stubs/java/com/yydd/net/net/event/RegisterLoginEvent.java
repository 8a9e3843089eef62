// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the result of registering a new account, posted on EventBus.
package com.yydd.net.net.event;

public class RegisterLoginEvent {
    private final boolean success;
    private final String msg;

    public RegisterLoginEvent(boolean success, String msg) {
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
