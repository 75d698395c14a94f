/*
 * Retrofit calls for checkout and payment. They confirm an order, pay it, pay storage fees for
 * hidden and stored orders, and recharge game currency or wine currency. Each recharge endpoint is
 * declared twice with identical parameters, typed once for a WxPayBean reply and once for an
 * AliPayBean. Retrofit fixes the parsed type per method, so the caller must choose the method that
 * matches the pay_type it sends. Recharge calls are POSTs that carry their values in the query
 * string, with no form body.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.AliPayBean;
import com.weldaza.winemarket.bean.HideOrderStoreagePayResponseBean;
import com.weldaza.winemarket.bean.OrderCheckOutResponseBean;
import com.weldaza.winemarket.bean.PayResponseBean;
import com.weldaza.winemarket.bean.WineRechargeGetInfo;
import com.weldaza.winemarket.bean.WxPayBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * order_id is a String in checkoutOrder and orderPay, but an int in the storage-fee and
 * recharge-info calls, so callers convert it before calling those.
 */
public interface PayApi {
    /**
     * 确认订单
     */
    @GET("Api/order/checkout")
    Observable<HttpResponse<OrderCheckOutResponseBean>> checkoutOrder(
            @Query("order_id") String order_id,
            @Query("activity_type") String activityType,
            @Query("scene_type") String scene_type);

    /**
     * 隐藏订单储存费支付
     */
    @GET("Api/pay/payHideStorageFee")
    Observable<HttpResponse<HideOrderStoreagePayResponseBean>> getHideStoragePay(
            @Query("order_id") int order_id
    );

    /**
     * 支付订单
     */
    @FormUrlEncoded
    @POST("Api/pay/orderPay")
    Observable<HttpResponse<PayResponseBean>> orderPay(
            @Field("order_id") String order_id,
            @Field("pay_type") String pay_type,
            @Field("activity_type") String activity_type);

    /**
     * 储存订单费支付
     */
    @GET("Api/pay/payStorageOrderFee")
    Observable<HttpResponse<HideOrderStoreagePayResponseBean>> getStoragePay(
            @Query("order_id") int order_id
    );

    /**
     * 游戏币充值入口信息
     */
    @GET("Api/recharge/getGameRechargeInfo")
    Observable<HttpResponse<WineRechargeGetInfo>> getRechargeInfo();

    /**
     * 配置详情页面
     */
    @GET("Api/recharge/getInfo")
    Observable<HttpResponse<WineRechargeGetInfo>> getRechargeInfoByOrder(
            @Query("order_id") int order_id,
            @Query("activity_type") String activityType
    );

    /**
     * 游戏币充值
     */
    @POST("Api/recharge/gameCurrencyRecharge")
    Observable<HttpResponse<WxPayBean>> gameCurrencyWxRecharge(
            @Query("game_currency") String game_currency, @Query("pay_type") String pay_type
    );

    /**
     * Same endpoint and arguments as gameCurrencyWxRecharge; only the parsed reply type differs.
     * pay_type must be one that the server answers with an AliPayBean-shaped body.
     */
    @POST("Api/recharge/gameCurrencyRecharge")
    Observable<HttpResponse<AliPayBean>> gameCurrencyAliRecharge(
            @Query("game_currency") String game_currency, @Query("pay_type") String pay_type
    );

    /**
     * 酒藏币充值
     */
    @POST("Api/recharge/wineCurrencyRecharge")
    Observable<HttpResponse<WxPayBean>> wineCurrencyWxRecharge(
            @Query("wine_currency") String wine_currency, @Query("pay_type") String pay_type
    );

    /**
     * Alipay counterpart of wineCurrencyWxRecharge. It has the same path and query values and
     * differs only in the bean the reply is parsed into.
     */
    @POST("Api/recharge/wineCurrencyRecharge")
    Observable<HttpResponse<AliPayBean>> wineCurrencyAliRecharge(
            @Query("wine_currency") String wine_currency, @Query("pay_type") String pay_type
    );
}
