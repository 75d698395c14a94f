/*
 * A single Retrofit GET that reports a state change for a hidden order, with order_id in the query
 * string. The reply body is untyped Object, so callers act only on the HttpResponse envelope.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChangeHideOrderApi {

    /**
     * 隐藏订单列表更新状态
     */
    @GET("Api/order/changeHideOrder")
    Observable<HttpResponse<Object>> changeHideOrder(
            @Query("order_id") String orderId) ;
}
