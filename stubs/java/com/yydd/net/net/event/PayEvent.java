// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the outcome of a payment attempt, posted on EventBus.
package com.yydd.net.net.event;

public class PayEvent {
    private boolean succeed;
    private String orderNo;
    private String msg;

    public boolean isSucceed() {
        return succeed;
    }

    public PayEvent setSucceed(boolean succeed) {
        this.succeed = succeed;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public PayEvent setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public PayEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
