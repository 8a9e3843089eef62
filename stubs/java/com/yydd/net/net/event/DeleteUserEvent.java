// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the result of deleting the account, posted on EventBus.
package com.yydd.net.net.event;

public class DeleteUserEvent {
    private final boolean success;
    private final String msg;

    public DeleteUserEvent(boolean success, String msg) {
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
