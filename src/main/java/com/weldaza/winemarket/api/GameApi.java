/*
 * Retrofit endpoints for the in-app game area. They cover turntable and pop-up activities, game
 * currency mail and config, prize logs and invitee lists, game lists and state checks, and
 * game-currency exchange. Most paths are relative and resolve against the Retrofit base URL.
 * Several prize-log calls and both download lookups carry absolute URLs instead, which Retrofit
 * uses as given, so they reach another host whatever base URL the client has. The prize-log claims
 * return an untyped Object, leaving callers only the envelope. The download lookups return a raw
 * String with no HttpResponse envelope.
 */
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

import io.reactivex.Observable;
import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GameApi {
    /**
     * Turntable data comes in two calls: a single activity bean here, and a list of rotate entries
     * from getTurntableRotateActivity.
     */
    @GET("Api/YxTurntable/activity")
    Observable<HttpResponse<GameIndexActDialogBean>> getTurntableActivity();

    @GET("Api/YxTurntable/activity_turn")
    Observable<HttpResponse<ArrayList<GameIndexRotateDialogBean>>> getTurntableRotateActivity();

    @GET("Api/yxPrizeLogs/get_game_currency_mail")
    Observable<HttpResponse<GameMsgListBean>> getGameCurrencyMail();

    @GET("Api/yxPrizeLogs/get_ad_popup_list")
    Observable<HttpResponse<ArrayList<GamePopWindowBean>>> getPopWindowList();

    @GET("Api/yxPrizeLogs/get_game_currency_config")
    Observable<HttpResponse<GameActInfoBean>> getGameCurrencyConfig();

    /**
     * Returns the same PrizeLogsDefaultBean type as PrizeApi.getRewardDefault, but from the
     * YxPrizeLogs path.
     */
    @GET("Api/YxPrizeLogs/defalt")
    Observable<HttpResponse<PrizeLogsDefaultBean>> getPrizeLogsDefault();

    /**
     * Pages are addressed by curpage and pagesize. effective is passed through as an int query
     * value.
     */
    @GET("Api/YxPrizeLogs/sub")
    Observable<HttpResponse<PrizeInvitedPeopleList>> getSubPrizeLogs(@Query("pagesize") int pagesize, @Query("curpage") int curpage, @Query("effective") int effective);

    @GET("Api/YxPrizeLogs")
    Observable<HttpResponse<RewardDetailsBean>> getPrizeLogs(@Query("pagesize") int pagesize, @Query("curpage") int curpage, @Query("prize") String type, @Query("start_time") String start_time, @Query("end_time") String end_time);

    /**
     * Absolute URL, so Retrofit bypasses the base URL here. level is sent as the only query value,
     * exactly as given.
     */
    @GET("http://service.example:81/Api/YxPrizeLogs/receive_prize")
    Observable<HttpResponse<Object>> receivePrize(
            @Query("level") String level);


    /**
     * Also an absolute URL with no parameters. Only the HttpResponse envelope of the reply is
     * meaningful to callers.
     */
    @GET("http://service.example:81/Api/YxPrizeLogs/new_member_get_game_currency")
    Observable<HttpResponse<Object>> getNewMemberGameCurrency();


    /**
     * Absolute URL. id is sent as the single query parameter.
     */
    @GET("http://service.example:81/Api/YxPrizeLogs/get_game_currency")
    Observable<HttpResponse<Object>> getGameCurrency(@Query("id") String id);

    @GET("http://service.example:81/Api/YxPrizeLogs/mobile_get_game_currency")
    Observable<HttpResponse<Object>> getMobileGameCurrency();


    /**
     * Absolute URL with no parameters, and the reply is untyped like the other prize-log claims.
     */
    @GET("http://service.example:81/Api/YxPrizeLogs/auto_complete_all")
    Observable<HttpResponse<Object>> autoCompleteAllPrizes();

    @GET("Api/YxGame/game_list")
    Observable<HttpResponse<GameListBean>> getGameList();

    @GET("Api/YxGame/getGameState")
    Observable<HttpResponse<GameStatus>> getGameState();

    /**
     * game_id is sent as given. The reply is the same GameStatus type that getGameState returns,
     * so one handler can serve both.
     */
    @GET("Api/YxGame/checkGame")
    Observable<HttpResponse<GameStatus>> checkGame(@Query("game_id") String game_id);

    /**
     * Same GameStatus reply as checkGame, with room_type added as a second query value.
     */
    @GET("Api/YxGame/clubCheckGame")
    Observable<HttpResponse<GameStatus>> checkClubGame(@Query("game_id") String game_id, @Query("room_type") String room_type);

    @GET("Api/YxGame/club_game_list")
    Observable<HttpResponse<GameClubBean>> getClubGameList();

    @GET("Api/version/game_list")
    Observable<HttpResponse<GameMenuSetupBean>> getGameMenuSetup();

    @HTTP(method = "GET", path = "http://download.example/GameDownloadV2.ashx")
    Observable<String> getGameDownloadUrl(@Query("game_res_id") String gameResId);

    /**
     * Same download endpoint as getGameDownloadUrl, but queried with update_list and
     * platform_type. The jsonStr text is URL-encoded by Retrofit into the update_list value.
     */
    @HTTP(method = "GET", path = "http://download.example/GameDownloadV2.ashx")
    Observable<String> getGameUpdateDownloadUrl(@Query("update_list") String jsonStr, @Query("platform_type") String platformType);

    /**
     * 获取游戏币兑换列表
     */
    @GET("Api/GameExchange/goods_list")
    Observable<HttpResponse<GameExchangeGoodListBean>> getExchangeGoodsList();

    /**
     * 获取游戏币兑换记录
     */
    @GET("Api/GameExchange/exchange_list")
    Observable<HttpResponse<GameExchangeHistoryListBean>> getExchangeHistory(@Query("curpage") String curpage, @Query("pagesize") String pagesize);

    /**
     * 获取兑换商品详情
     */
    @GET("Api/GameExchange/exchange_detail")
    Observable<HttpResponse<GameExchangeDetailBean>> getExchangeDetail(@Query("id") String id);

    /**
     * Shares exchange_submit with submitExchange. This variant sends only id and phone, so the
     * server can tell the two apart only by which form fields are present.
     */
    @FormUrlEncoded
    @POST("Api/GameExchange/exchange_submit")
    Observable<HttpResponse<Object>> submitExchangeByPhone(@Field("id") String id, @Field("phone") String phone);

    /**
     * Full variant that adds receiver and address to id and phone. All four are sent as form
     * fields.
     */
    @FormUrlEncoded
    @POST("Api/GameExchange/exchange_submit")
    Observable<HttpResponse<Object>> submitExchange(@Field("id") String id, @Field("receiver") String receiver, @Field("phone") String phone, @Field("address") String address);

}
