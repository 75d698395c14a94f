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

import e.a.b0;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ActivityApi {
    @GET("Api/Turntable/log")
    b0<HttpResponse<TurnTableBean>> getTurntableLog(@Query("turntable_id") String turntableId);

    @POST("Api/YxTurntable/add_mobile")
    b0<HttpResponse<Object>> addTurntableMobile(@Body RequestBody requestBody);

    @GET("Api/YxTurntable/prize_list")
    b0<HttpResponse<TurnTableBean>> getYxTurntablePrizeList(@Query("turntable_id") String turntableId);

    @GET("Api/Turntable/prize_list")
    b0<HttpResponse<TurnTableBean>> getTurntablePrizeList(@Query("turntable_id") String turntableId);

    @POST("Api/Turntable")
    b0<HttpResponse<Object>> saveTurntable(@Body RequestBody requestBody);

    @GET("Api/Turntable/lottery_draw")
    b0<HttpResponse<TurnTableResultBean>> drawTurntableLottery(@Query("turntable_id") String turntableId);

    @GET("Api/NewYearActivity/getDetail")
    b0<HttpResponse<ActivityDetailBean>> getNewYearActivityDetail(@Query("id") String id);

    @GET("Api/PackActivity/getDetail")
    b0<HttpResponse<ActivityDetailBean>> getPackActivityDetail(@Query("id") String id);

    @GET("Api/Turntable/pushLotteryMsg")
    b0<HttpResponse<Object>> pushTurntableLotteryMsg(@Query("turntable_id") String turntableId);

    @GET("Api/NewYearActivity/getGoodsList")
    b0<HttpResponse<OneFourGoods>> getNewYearGoodsList(@Query("activity_id") String activityId);

    @GET("Api/Turntable")
    b0<HttpResponse<TurnTableBean>> getTurntable(@Query("turntable_id") String turntableId);

    @GET("Api/YxTurntable")
    b0<HttpResponse<TurnTableBean>> getYxTurntable(@Query("turntable_id") String turntableId);

    @GET("Api/YxTurntable/log")
    b0<HttpResponse<TurnTableBean>> getYxTurntableLog(@Query("turntable_id") String turntableId);

    @GET("Api/YxTurntable/lottery_draw")
    b0<HttpResponse<TurnTableResultBean>> drawYxTurntableLottery(@Query("turntable_id") String turntableId);

    @POST("Api/NewYearActivity/order_submit")
    b0<HttpResponse<OneFourSubmitResponseBean>> submitNewYearOrder(@Body OneFourSubmitOrderBean oneFourSubmitOrderBean);

    @POST("Api/NewYearActivity/settlement")
    b0<HttpResponse<NewYearActivitySettlementBean>> settleNewYearActivity(@Body OneFourSettlementRequestBean oneFourSettlementRequestBean);

    @GET("Api/YxTurntable/shareMember")
    b0<HttpResponse<MySharePersonBean>> getYxTurntableShareMembers(@Query("turntable_id") String turntableId);

    @POST("Api/YxTurntable")
    b0<HttpResponse<Object>> saveYxTurntable(@Body RequestBody requestBody);
}
