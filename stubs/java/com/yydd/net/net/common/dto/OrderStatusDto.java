// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// asks about (or claims) an order by its number.
package com.yydd.net.net.common.dto;

import com.yydd.net.net.BaseDto;

public class OrderStatusDto extends BaseDto {
    private final String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
