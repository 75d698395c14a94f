/*
 * Forwards order calls to an OrderApi. submitOrder passes a typed request bean. submitOrderBody
 * passes a prebuilt RequestBody to the delegate's settleOrder. Both return the delegate's
 * Observable unchanged.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.OrderApi;
import com.weldaza.winemarket.bean.OrderSubmitRequestBean;
import com.weldaza.winemarket.bean.OrderSubmitResponeBean;
import com.weldaza.winemarket.bean.SubmitOrderBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;

public final class OrderApi2 {
    private final OrderApi api;

    public OrderApi2(OrderApi api) {
        this.api = api;
    }

    public final Observable<HttpResponse<OrderSubmitResponeBean>> submitOrder(@Body OrderSubmitRequestBean request) {
        return this.api.submitOrder(request);
    }

    /**
     * The caller builds and encodes the body; nothing here inspects or alters it before it reaches
     * settleOrder.
     */
    public final Observable<HttpResponse<SubmitOrderBean>> submitOrderBody(RequestBody body) {
        return this.api.settleOrder(body);
    }
}
