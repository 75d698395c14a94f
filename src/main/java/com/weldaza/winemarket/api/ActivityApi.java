/*
 * Declares the Retrofit endpoints for promotional activities. There are two parallel lucky-wheel
 * families under Api/Turntable and Api/YxTurntable, each with detail, prize list, log, draw and
 * save calls keyed by turntable_id. There are also New Year and pack activity details, the New
 * Year goods list, settlement and order submission. Every method returns an RxJava Observable of
 * an HttpResponse wrapper, so no request is sent until something subscribes. Beans passed as @Body
 * are serialized by the converters of the Retrofit instance that created the service.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.ActivityDetailBean;
import com.weldaza.winemarket.bean.MySharePersonBean;
import com.weldaza.winemarket.bean.NewYearActivitySettlementBean;
import com.weldaza.winemarket.bean.OneFourGoods;
import com.weldaza.winemarket.bean.OneFourSettlementRequestBean;
import com.weldaza.winemarket.bean.OneFourSubmitOrderBean;
import com.weldaza.winemarket.bean.OneFourSubmitResponseBean;
import com.weldaza.winemarket.bean.TurnTableBean;
import com.weldaza.winemarket.bean.TurnTableResultBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ActivityApi {
    @GET("Api/Turntable/log")
    Observable<HttpResponse<TurnTableBean>> getTurntableLog(@Query("turntable_id") String turntableId);

    /**
     * Takes a prebuilt RequestBody, so the caller picks the content type and encoding and Retrofit
     * sends the bytes without conversion; saveTurntable and saveYxTurntable work the same way.
     */
    @POST("Api/YxTurntable/add_mobile")
    Observable<HttpResponse<Object>> addTurntableMobile(@Body RequestBody requestBody);

    @GET("Api/YxTurntable/prize_list")
    Observable<HttpResponse<TurnTableBean>> getYxTurntablePrizeList(@Query("turntable_id") String turntableId);

    @GET("Api/Turntable/prize_list")
    Observable<HttpResponse<TurnTableBean>> getTurntablePrizeList(@Query("turntable_id") String turntableId);

    @POST("Api/Turntable")
    Observable<HttpResponse<Object>> saveTurntable(@Body RequestBody requestBody);

    /**
     * A draw returns TurnTableResultBean, while the detail, prize-list and log reads of both wheel
     * families all share TurnTableBean.
     */
    @GET("Api/Turntable/lottery_draw")
    Observable<HttpResponse<TurnTableResultBean>> drawTurntableLottery(@Query("turntable_id") String turntableId);

    @GET("Api/NewYearActivity/getDetail")
    Observable<HttpResponse<ActivityDetailBean>> getNewYearActivityDetail(@Query("id") String id);

    @GET("Api/PackActivity/getDetail")
    Observable<HttpResponse<ActivityDetailBean>> getPackActivityDetail(@Query("id") String id);

    @GET("Api/Turntable/pushLotteryMsg")
    Observable<HttpResponse<Object>> pushTurntableLotteryMsg(@Query("turntable_id") String turntableId);

    @GET("Api/NewYearActivity/getGoodsList")
    Observable<HttpResponse<OneFourGoods>> getNewYearGoodsList(@Query("activity_id") String activityId);

    @GET("Api/Turntable")
    Observable<HttpResponse<TurnTableBean>> getTurntable(@Query("turntable_id") String turntableId);

    @GET("Api/YxTurntable")
    Observable<HttpResponse<TurnTableBean>> getYxTurntable(@Query("turntable_id") String turntableId);

    @GET("Api/YxTurntable/log")
    Observable<HttpResponse<TurnTableBean>> getYxTurntableLog(@Query("turntable_id") String turntableId);

    @GET("Api/YxTurntable/lottery_draw")
    Observable<HttpResponse<TurnTableResultBean>> drawYxTurntableLottery(@Query("turntable_id") String turntableId);

    /**
     * The bean body goes through the Retrofit converter chain, so its field names on the wire are
     * whatever that converter produces for OneFourSubmitOrderBean.
     */
    @POST("Api/NewYearActivity/order_submit")
    Observable<HttpResponse<OneFourSubmitResponseBean>> submitNewYearOrder(@Body OneFourSubmitOrderBean oneFourSubmitOrderBean);

    /**
     * Settlement sends a OneFourSettlementRequestBean and gets back a
     * NewYearActivitySettlementBean, so the request and reply shapes are separate classes.
     */
    @POST("Api/NewYearActivity/settlement")
    Observable<HttpResponse<NewYearActivitySettlementBean>> settleNewYearActivity(@Body OneFourSettlementRequestBean oneFourSettlementRequestBean);

    @GET("Api/YxTurntable/shareMember")
    Observable<HttpResponse<MySharePersonBean>> getYxTurntableShareMembers(@Query("turntable_id") String turntableId);

    @POST("Api/YxTurntable")
    Observable<HttpResponse<Object>> saveYxTurntable(@Body RequestBody requestBody);
}
