// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the app server's API (Retrofit; each call is blocking and answers a DataResponse, see HttpUtils).
package com.yydd.net.net.common;

import com.yydd.net.net.BaseDto;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.PagedList;
import com.yydd.net.net.common.dto.CreateOrderDto;
import com.yydd.net.net.common.dto.OrderStatusDto;
import com.yydd.net.net.common.dto.PanoramasDto;
import com.yydd.net.net.common.dto.UserDto;
import com.yydd.net.net.common.vo.LoginVO;
import com.yydd.net.net.common.vo.OrderVO;
import com.yydd.net.net.common.vo.Panorama;
import com.yydd.net.net.common.vo.ProductVO;
import com.yydd.net.net.common.vo.StreetView;
import com.yydd.net.net.common.vo.UserFeatureVO;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonApiService {
    @POST("api/device/register")
    DataResponse<Object> newDeviceUser(@Body BaseDto dto);

    @POST("api/config/list")
    DataResponse<Map<String, String>> configs(@Body BaseDto dto);

    @POST("api/user/login")
    DataResponse<LoginVO> login(@Body UserDto dto);

    /** Logs in, creating the account first when the name is free. */
    @POST("api/user/registerLogin")
    DataResponse<LoginVO> registerLogin(@Body UserDto dto);

    /** Creates a new account (the name must be free) and logs in. */
    @POST("api/user/register")
    DataResponse<LoginVO> register(@Body UserDto dto);

    @POST("api/user/delete")
    DataResponse<Object> deleteUser(@Body UserDto dto);

    @POST("api/user/features")
    DataResponse<List<UserFeatureVO>> userFeatures(@Body BaseDto dto);

    /** Moves a paid order (and so its features) to this account. */
    @POST("api/user/mergeFeature")
    DataResponse<List<UserFeatureVO>> mergeFeature(@Body OrderStatusDto dto);

    @POST("api/product/list")
    DataResponse<List<ProductVO>> productList(@Body BaseDto dto);

    @POST("api/order/create")
    DataResponse<OrderVO> createOrder(@Body CreateOrderDto dto);

    @POST("api/order/status")
    DataResponse<OrderVO> orderStatus(@Body OrderStatusDto dto);

    @POST("api/panorama/list")
    DataResponse<PagedList<Panorama>> getPanoramas(@Body PanoramasDto dto);

    @POST("api/streetview/list")
    DataResponse<PagedList<StreetView>> getStreetList(@Body PanoramasDto dto);
}
