// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// an order and its pay status.
package com.yydd.net.net.common.vo;

public class OrderVO {
    private String orderNo;
    private PayStatus payStatus;

    public enum PayStatus {
        PENDING, PAID, CLOSED, REFUNDED
    }

    public String getOrderNo() {
        return orderNo;
    }

    public PayStatus getPayStatus() {
        return payStatus;
    }
}
