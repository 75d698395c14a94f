package com.weldaza.winemarket.api;

import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.order.model.HideOrderDetail;

import e.a.b0;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HideOrderApi {


    /**
     * 隐藏订单详情
     */
    @GET("Api/order/hideOrderDetail")
    b0<HttpResponse<HideOrderDetail>> getHideOrderDetail(
            @Query("order_id") String orderId
    );

    /**
     * 取消隐藏订单
     */
    @GET("Api/order/hideOrderCancel")
    b0<HttpResponse<Object>> cancelHideOrder(
            @Query("order_id") String orderId
    );
}
