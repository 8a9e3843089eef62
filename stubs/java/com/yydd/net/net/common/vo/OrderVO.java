// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// an order's pay status.
package com.yydd.net.net.common.vo;

public class OrderVO {
    private PayStatus payStatus;

    public enum PayStatus {
        PENDING, PAID, CLOSED, REFUNDED
    }

    public PayStatus getPayStatus() {
        return payStatus;
    }
}
