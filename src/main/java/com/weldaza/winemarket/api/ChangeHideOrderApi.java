package com.weldaza.winemarket.api;

import com.weldaza.winemarket.network.response.HttpResponse;

import e.a.b0;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChangeHideOrderApi {

    /**
     * 隐藏订单列表更新状态
     */
    @GET("Api/order/changeHideOrder")
    b0<HttpResponse<Object>> changeHideOrder(
            @Query("order_id") String orderId) ;
}
