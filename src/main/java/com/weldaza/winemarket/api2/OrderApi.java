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

import e.a.b0;

import okhttp3.RequestBody;

import retrofit2.http.Path;

/**
 * Implements the order service interface and forwards every call unchanged, so behavior depends
 * entirely on the wrapped service.
 */
public final class OrderApi implements com.weldaza.winemarket.api.OrderApi {
    private final com.weldaza.winemarket.api.OrderApi service;

    public OrderApi(com.weldaza.winemarket.api.OrderApi service) {
        this.service = service;
    }

    @Override
    public b0<OrderListResponse> getOrderList(int orderType, int pageNo, int pageSize) {
        return service.getOrderList(orderType, pageNo, pageSize);
    }

    @Override
    public b0<HttpResponse<OrderId>> deleteOrder(long orderId) {
        return service.deleteOrder(orderId);
    }

    @Override
    public b0<HttpResponse<OrderId>> fillExpress(long orderId, String name, String number) {
        return service.fillExpress(orderId, name, number);
    }

    @Override
    public b0<HttpResponse<OrderSubmitResponeBean>> submitOrder(OrderSubmitRequestBean orderSubmitRequestBean) {
        // The request bean is passed through as it is and serialized by the service's body
        // converter.
        return service.submitOrder(orderSubmitRequestBean);
    }

    @Override
    public b0<HttpResponse<Object>> createOrderComment(CreateOrderCommentRequest request) {
        return service.createOrderComment(request);
    }

    /**
     * applyRefund and cancelOrder return HttpResponse of Void, so callers get only the envelope
     * and no data.
     */
    @Override
    public b0<HttpResponse<Void>> applyRefund(LaunchRefundForm form) {
        return service.applyRefund(form);
    }

    @Override
    public b0<HttpResponse<SubmitOrderBean>> settleOrder(RequestBody requestBody) {
        return service.settleOrder(requestBody);
    }

    @Override
    public b0<HttpResponse<Comment>> getOrderComment(long orderId) {
        return service.getOrderComment(orderId);
    }

    @Override
    public b0<HttpResponse<OrderId>> cancelServiceApply(long orderId) {
        return service.cancelServiceApply(orderId);
    }

    @Override
    public b0<HttpResponse<ReturnExpress>> getReturnExpress(long orderId) {
        return service.getReturnExpress(orderId);
    }

    @Override
    public b0<HttpResponse<ServiceLog>> getServiceLog(long orderId) {
        return service.getServiceLog(orderId);
    }

    @Override
    public b0<HttpResponse<Void>> cancelOrder(long orderId) {
        return service.cancelOrder(orderId);
    }

    /**
     * The Path annotation on this override has no effect here; the binding comes from the
     * annotations on the service interface.
     */
    @Override
    public b0<HttpResponse<OrderItem>> getOrderDetail(@Path("id") long id) {
        return service.getOrderDetail(id);
    }

    @Override
    public b0<HttpResponse<OrderId>> confirmReceive(long orderId) {
        return service.confirmReceive(orderId);
    }
}
