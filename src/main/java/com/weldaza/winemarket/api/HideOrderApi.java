/*
 * Retrofit calls for hidden orders: fetch one order's detail, or cancel its hidden state. Both put
 * order_id in the query string. The cancel reply is untyped Object, so callers rely on the
 * HttpResponse envelope alone.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.order.model.HideOrderDetail;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HideOrderApi {


    /**
     * 隐藏订单详情
     */
    @GET("Api/order/hideOrderDetail")
    Observable<HttpResponse<HideOrderDetail>> getHideOrderDetail(
            @Query("order_id") String orderId
    );

    /**
     * 取消隐藏订单
     */
    @GET("Api/order/hideOrderCancel")
    Observable<HttpResponse<Object>> cancelHideOrder(
            @Query("order_id") String orderId
    );
}
