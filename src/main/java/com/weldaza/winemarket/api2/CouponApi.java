/*
 * Fetches coupon lists, either by type or for an order's goods and amount, and fills in the page
 * size from the app config so callers pass only the page number.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.bean.CouponListBean;
import com.weldaza.winemarket.config.AppConfig;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
public final class CouponApi {
    private final com.weldaza.winemarket.api.CouponApi service;

    public CouponApi(com.weldaza.winemarket.api.CouponApi service) {
        this.service = service;
    }

    public final Observable<HttpResponse<CouponListBean>> getCoupons(int type, int curPage) {
        // The page size is read from AppConfig on every call rather than stored, so a changed
        // setting applies to the next request.
        return service.getCouponList(type, curPage, AppConfig.config.getPageSize());
    }

    public final Observable<HttpResponse<CouponListBean>> getCouponsByStatus(String goodsIds, String orderMoney, int activityType, int activityId, int curPage) {
        return service.getOrderCouponsV2(goodsIds, orderMoney, activityType, activityId, curPage, AppConfig.config.getPageSize());
    }
}
