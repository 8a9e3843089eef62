// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// billing calls, off the main thread. There is no payment SDK here: pay creates the order
// (it stays PENDING on the server) and reports it unpaid.
package com.yydd.net.net.InterfaceManager;

import android.app.Activity;

import com.yydd.net.net.AppExecutors;
import com.yydd.net.net.BaseDto;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.HttpUtils;
import com.yydd.net.net.common.CommonApiService;
import com.yydd.net.net.common.dto.CreateOrderDto;
import com.yydd.net.net.common.vo.OrderVO;
import com.yydd.net.net.common.vo.ProductVO;
import com.yydd.net.net.constants.PayTypeEnum;
import com.yydd.net.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PayInterface {

    /** Posts the products as an ArrayList (empty when the server could not be asked). */
    public static void getProductList() {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<List<ProductVO>> response = HttpUtils.getInstance().getService(CommonApiService.class).productList(new BaseDto());
            ArrayList<ProductVO> products = new ArrayList<>();
            if (response.success() && response.getData() != null) {
                products.addAll(response.getData());
            }
            EventBus.getDefault().post(products);
        });
    }

    /** Posts a PayEvent that is never a success. */
    public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String unused1, String unused2) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<OrderVO> response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .createOrder(new CreateOrderDto(product.getId(), payType));
            EventBus.getDefault().post(new PayEvent().setSucceed(false)
                    .setMsg(response.success() ? "支付未完成" : response.getMsg()));
        });
    }
}
