package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.bean.CouponListBean;
import com.weldaza.winemarket.config.AppConfig;
import com.weldaza.winemarket.network.response.HttpResponse;

import e.a.b0;

/**
 * Coupon wrapper that adds the configured retry count from AppConfig to every request.
 */
public final class CouponApi {
    private final com.weldaza.winemarket.api.CouponApi service;

    public CouponApi(com.weldaza.winemarket.api.CouponApi service) {
        this.service = service;
    }

    public final b0<HttpResponse<CouponListBean>> getCoupons(int page, int status) {
        // The retry count is read from AppConfig at the time of each call, not when this wrapper
        // is built.
        return service.getCoupons(page, status, AppConfig.config.getRetryCount());
    }

    public final b0<HttpResponse<CouponListBean>> getCouponsByStatus(String sellerId, String totalPrice, int status, int page, int size) {
        return service.getOrderCoupons(sellerId, totalPrice, status, page, size, AppConfig.config.getRetryCount());
    }
}
