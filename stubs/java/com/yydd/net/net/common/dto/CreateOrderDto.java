// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// creates an order for a product and a way to pay.
package com.yydd.net.net.common.dto;

import com.yydd.net.net.BaseDto;
import com.yydd.net.net.constants.PayTypeEnum;

public class CreateOrderDto extends BaseDto {
    private final long productId;
    private final PayTypeEnum payType;

    public CreateOrderDto(long productId, PayTypeEnum payType) {
        this.productId = productId;
        this.payType = payType;
    }
}
