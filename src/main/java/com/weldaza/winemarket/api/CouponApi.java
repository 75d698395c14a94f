/*
 * Declares two paged Retrofit coupon queries, both using curpage and pagesize. One filters by
 * goods ids, order money and activity type and id; the other filters only by a type code.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.CouponListBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CouponApi {
    @GET("Api/Order/getCouponList")
    Observable<HttpResponse<CouponListBean>> getOrderCouponsV2(@Query("goods_ids") String goodsIds, @Query("order_money") String orderMoney, @Query("activity_type") int activityType, @Query("activity_id") int activityId, @Query("curpage") int curPage, @Query("pagesize") int pageSize);

    @GET("Api/Coupon/getList")
    Observable<HttpResponse<CouponListBean>> getCouponList(@Query("type") int type, @Query("curpage") int curPage, @Query("pagesize") int pageSize);
}
