// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the settled state of a paid order, posted on EventBus.
package com.yydd.net.net.event;

public class PayResultEvent {
    private boolean success;
    private String result;

    public boolean isSuccess() {
        return success;
    }

    public PayResultEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getResult() {
        return result;
    }

    public PayResultEvent setResult(String result) {
        this.result = result;
        return this;
    }
}
