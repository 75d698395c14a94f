/*
 * Collects the payment calls: recharge info and recharge orders, checkout, order payment, the
 * storage-pay calls keyed by an int order id, and code-and-id calls that return AliPayBean or
 * WxPayBean payloads. Every method forwards its arguments in order and returns the service's
 * Observable unchanged.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.bean.AliPayBean;
import com.weldaza.winemarket.bean.HideOrderStoreagePayResponseBean;
import com.weldaza.winemarket.bean.OrderCheckOutResponseBean;
import com.weldaza.winemarket.bean.PayResponseBean;
import com.weldaza.winemarket.bean.WineRechargeGetInfo;
import com.weldaza.winemarket.bean.WxPayBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
public final class PayApi {
    private final com.weldaza.winemarket.api.PayApi service;

    public PayApi(com.weldaza.winemarket.api.PayApi service) {
        this.service = service;
    }

    public final Observable<HttpResponse<WineRechargeGetInfo>> getRechargeInfo() {
        return service.getRechargeInfo();
    }

    public final Observable<HttpResponse<HideOrderStoreagePayResponseBean>> getStorePayInfo(int orderId) {
        return service.getHideStoragePay(orderId);
    }

    /**
     * Takes page first and type second and keeps that order; the payload has the same
     * WineRechargeGetInfo type as getRechargeInfo.
     */
    public final Observable<HttpResponse<WineRechargeGetInfo>> getRechargeOrder(int page, String type) {
        return service.getRechargeInfoByOrder(page, type);
    }

    public final Observable<HttpResponse<AliPayBean>> getAliPayOrder(String code, String id) {
        return service.gameCurrencyAliRecharge(code, id);
    }

    /**
     * The three strings are passed by position, so swapping two of them compiles but sends the
     * wrong data.
     */
    public final Observable<HttpResponse<OrderCheckOutResponseBean>> checkOutOrder(String postingBoss, String shoppingCollectPickUpGoods, String shoppingCollectPickUpJson) {
        return service.checkoutOrder(postingBoss, shoppingCollectPickUpGoods, shoppingCollectPickUpJson);
    }

    public final Observable<HttpResponse<HideOrderStoreagePayResponseBean>> cancelStorePay(int orderId) {
        return service.getStoragePay(orderId);
    }

    public final Observable<HttpResponse<AliPayBean>> getAliPayInfo(String code, String id) {
        return service.wineCurrencyAliRecharge(code, id);
    }

    /**
     * totalPrice is a String, so the caller formats the amount before this call.
     */
    public final Observable<HttpResponse<PayResponseBean>> payOrder(String totalPrice, String payWay, String orderNum) {
        return service.orderPay(totalPrice, payWay, orderNum);
    }

    public final Observable<HttpResponse<WxPayBean>> getWxPayInfo(String code, String id) {
        return service.gameCurrencyWxRecharge(code, id);
    }

    public final Observable<HttpResponse<WxPayBean>> getWxPayOrder(String code, String num) {
        return service.wineCurrencyWxRecharge(code, num);
    }
}
