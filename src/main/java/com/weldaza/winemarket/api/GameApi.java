package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.GameActInfoBean;
import com.weldaza.winemarket.bean.GameClubBean;
import com.weldaza.winemarket.bean.GameExchangeDetailBean;
import com.weldaza.winemarket.bean.GameExchangeGoodListBean;
import com.weldaza.winemarket.bean.GameExchangeHistoryListBean;
import com.weldaza.winemarket.bean.GameIndexActDialogBean;
import com.weldaza.winemarket.bean.GameIndexRotateDialogBean;
import com.weldaza.winemarket.bean.GameListBean;
import com.weldaza.winemarket.bean.GameMenuSetupBean;
import com.weldaza.winemarket.bean.GameMsgListBean;
import com.weldaza.winemarket.bean.GamePopWindowBean;
import com.weldaza.winemarket.bean.GameStatus;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.reward.model.PrizeInvitedPeopleList;
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean;
import com.weldaza.winemarket.ui.reward.model.RewardDetailsBean;

import e.a.b0;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GameApi {
    @GET("Api/YxTurntable/activity")
    b0<HttpResponse<GameIndexActDialogBean>> getTurntableActivity();

    @GET("Api/YxTurntable/activity_turn")
    b0<HttpResponse<ArrayList<GameIndexRotateDialogBean>>> getTurntableRotateActivity();

    @GET("Api/yxPrizeLogs/get_game_currency_mail")
    b0<HttpResponse<GameMsgListBean>> getGameCurrencyMail();

    @GET("Api/yxPrizeLogs/get_ad_popup_list")
    b0<HttpResponse<ArrayList<GamePopWindowBean>>> getPopWindowList();

    @GET("Api/yxPrizeLogs/get_game_currency_config")
    b0<HttpResponse<GameActInfoBean>> getGameCurrencyConfig();

    @GET("Api/YxPrizeLogs/defalt")
    b0<HttpResponse<PrizeLogsDefaultBean>> getPrizeLogsDefault();

    @GET("Api/YxPrizeLogs/sub")
    b0<HttpResponse<PrizeInvitedPeopleList>> getSubPrizeLogs(@Query("pagesize") int pagesize, @Query("curpage") int curpage, @Query("effective") int effective);

    @GET("Api/YxPrizeLogs")
    b0<HttpResponse<RewardDetailsBean>> getPrizeLogs(@Query("pagesize") int pagesize, @Query("curpage") int curpage, @Query("prize") String type, @Query("start_time") String start_time, @Query("end_time") String end_time);

    @GET("http://service.example:81/Api/YxPrizeLogs/receive_prize")
    b0<HttpResponse<Object>> receivePrize(
            @Query("level") String level);


    @GET("http://service.example:81/Api/YxPrizeLogs/new_member_get_game_currency")
    b0<HttpResponse<Object>> getNewMemberGameCurrency();


    @GET("http://service.example:81/Api/YxPrizeLogs/get_game_currency")
    b0<HttpResponse<Object>> getGameCurrency(@Query("id") String id);

    @GET("http://service.example:81/Api/YxPrizeLogs/mobile_get_game_currency")
    b0<HttpResponse<Object>> getMobileGameCurrency();


    @GET("http://service.example:81/Api/YxPrizeLogs/auto_complete_all")
    b0<HttpResponse<Object>> autoCompleteAllPrizes();

    @GET("Api/YxGame/game_list")
    b0<HttpResponse<GameListBean>> getGameList();

    @GET("Api/YxGame/getGameState")
    b0<HttpResponse<GameStatus>> getGameState();

    @GET("Api/YxGame/checkGame")
    b0<HttpResponse<GameStatus>> checkGame(@Query("game_id") String game_id);

    @GET("Api/YxGame/clubCheckGame")
    b0<HttpResponse<GameStatus>> checkClubGame(@Query("game_id") String game_id, @Query("room_type") String room_type);

    @GET("Api/YxGame/club_game_list")
    b0<HttpResponse<GameClubBean>> getClubGameList();

    @GET("Api/version/game_list")
    b0<HttpResponse<GameMenuSetupBean>> getGameMenuSetup();

    @HTTP(method = "GET", path = "http://download.example/GameDownloadV2.ashx")
    b0<String> getGameDownloadUrl(@Query("game_res_id") String gameResId);

    @HTTP(method = "GET", path = "http://download.example/GameDownloadV2.ashx")
    b0<String> getGameUpdateDownloadUrl(@Query("update_list") String jsonStr, @Query("platform_type") String platformType);

    /**
     * 获取游戏币兑换列表
     */
    @GET("Api/GameExchange/goods_list")
    b0<HttpResponse<GameExchangeGoodListBean>> getExchangeGoodsList();

    /**
     * 获取游戏币兑换记录
     */
    @GET("Api/GameExchange/exchange_list")
    b0<HttpResponse<GameExchangeHistoryListBean>> getExchangeHistory(@Query("curpage") String curpage, @Query("pagesize") String pagesize);

    /**
     * 获取兑换商品详情
     */
    @GET("Api/GameExchange/exchange_detail")
    b0<HttpResponse<GameExchangeDetailBean>> getExchangeDetail(@Query("id") String id);

    @FormUrlEncoded
    @POST("Api/GameExchange/exchange_submit")
    b0<HttpResponse<Object>> submitExchangeByPhone(@Field("id") String id, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("Api/GameExchange/exchange_submit")
    b0<HttpResponse<Object>> submitExchange(@Field("id") String id, @Field("receiver") String receiver, @Field("phone") String phone, @Field("address") String address);

}
