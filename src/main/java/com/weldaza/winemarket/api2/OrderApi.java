/*
 * Decorates the order service. It implements the same interface and forwards every call to the
 * injected instance, so any code that needs an order service can receive this class instead. It
 * covers listing, detail, submitting and settling, cancelling and deleting, refunds and service
 * applications, return shipping, comments and confirming receipt. The wrapped service is the only
 * state, and this class imposes no call order of its own.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.bean.OrderSubmitRequestBean;
import com.weldaza.winemarket.bean.OrderSubmitResponeBean;
import com.weldaza.winemarket.bean.SubmitOrderBean;
import com.weldaza.winemarket.network.request.CreateOrderCommentRequest;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.order.model.LaunchRefundForm;
import com.weldaza.winemarket.ui.order.model.OrderId;
import com.weldaza.winemarket.ui.order.model.OrderItem;
import com.weldaza.winemarket.ui.order.model.OrderListResponse;
import com.weldaza.winemarket.ui.order.model.ReturnExpress;
import com.weldaza.winemarket.ui.order.model.ServiceLog;
import com.weldaza.winemarket.ui.order.model.comment.Comment;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Path;

/**
 * Because it implements the interface it wraps, adding a method to that interface breaks
 * compilation until a forwarding method is added here.
 */
public final class OrderApi implements com.weldaza.winemarket.api.OrderApi {
    /**
     * The delegate is set once in the constructor and never replaced.
     */
    private final com.weldaza.winemarket.api.OrderApi service;

    public OrderApi(com.weldaza.winemarket.api.OrderApi service) {
        this.service = service;
    }

    @Override
    public Observable<OrderListResponse> getOrderList(int orderType, int pageNo, int pageSize) {
        // Unlike the other calls, the list comes back directly as OrderListResponse rather than
        // inside an HttpResponse envelope.
        return service.getOrderList(orderType, pageNo, pageSize);
    }

    @Override
    public Observable<HttpResponse<OrderId>> deleteOrder(long orderId) {
        // Order ids are longs here, matching the interface. deleteOrder, fillExpress,
        // cancelServiceApply and confirmReceive each return an OrderId payload.
        return service.deleteOrder(orderId);
    }

    @Override
    public Observable<HttpResponse<OrderId>> fillExpress(long orderId, String name, String number) {
        return service.fillExpress(orderId, name, number);
    }

    @Override
    public Observable<HttpResponse<OrderSubmitResponeBean>> submitOrder(OrderSubmitRequestBean orderSubmitRequestBean) {
        return service.submitOrder(orderSubmitRequestBean);
    }

    @Override
    public Observable<HttpResponse<Object>> createOrderComment(CreateOrderCommentRequest request) {
        return service.createOrderComment(request);
    }

    /**
     * applyRefund and cancelOrder return HttpResponse of Object, so callers get only the envelope
     * and no data.
     */
    @Override
    public Observable<HttpResponse<Object>> applyRefund(LaunchRefundForm form) {
        return service.applyRefund(form);
    }

    @Override
    public Observable<HttpResponse<SubmitOrderBean>> settleOrder(RequestBody requestBody) {
        // Takes a raw RequestBody that the caller has built, whereas submitOrder takes a typed
        // request bean.
        return service.settleOrder(requestBody);
    }

    @Override
    public Observable<HttpResponse<Comment>> getOrderComment(long orderId) {
        return service.getOrderComment(orderId);
    }

    @Override
    public Observable<HttpResponse<OrderId>> cancelServiceApply(long orderId) {
        return service.cancelServiceApply(orderId);
    }

    @Override
    public Observable<HttpResponse<ReturnExpress>> getReturnExpress(long orderId) {
        return service.getReturnExpress(orderId);
    }

    @Override
    public Observable<HttpResponse<ServiceLog>> getServiceLog(long orderId) {
        return service.getServiceLog(orderId);
    }

    @Override
    public Observable<HttpResponse<Object>> cancelOrder(long orderId) {
        return service.cancelOrder(orderId);
    }

    @Override
    public Observable<HttpResponse<OrderItem>> getOrderDetail(@Path("id") long id) {
        return service.getOrderDetail(id);
    }

    @Override
    public Observable<HttpResponse<OrderId>> confirmReceive(long orderId) {
        return service.confirmReceive(orderId);
    }
}
