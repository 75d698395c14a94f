/*
 * Retrofit calls for the reward centre. They cover prize summaries, invitee lists, prize log
 * pages, converting prizes to points or wine currency, claiming a level, and cashing out to bank
 * cards. Most calls are GETs. Adding a bank card and applying for cash-out are form-encoded POSTs,
 * and prizeToWineCurrency is a POST that carries its value in the query string.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.ExchangeHistoryBean;
import com.weldaza.winemarket.bean.ExchangeResultBean;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.reward.model.PrizeInvitedPeopleList;
import com.weldaza.winemarket.ui.reward.model.PrizeLogsBean;
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean;
import com.weldaza.winemarket.ui.reward.model.RewardCashAddCard;
import com.weldaza.winemarket.ui.reward.model.RewardCashIndex;
import com.weldaza.winemarket.ui.reward.model.RewardDeleteBankCard;
import com.weldaza.winemarket.ui.reward.model.RewardDetailsBean;
import com.weldaza.winemarket.ui.reward.model.RewardSubmitResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PrizeApi {
    /**
     * Relative counterpart of GameApi.getPrizeLogsDefault, returning the same PrizeLogsDefaultBean
     * from the prizeLogs path.
     */
    @GET("Api/prizeLogs/defalt")
    Observable<HttpResponse<PrizeLogsDefaultBean>> getRewardDefault();

    /**
     * Pages by pagesize and curpage, like GameApi.getSubPrizeLogs, with an extra int type filter.
     */
    @GET("Api/prizeLogs/sub")
    Observable<HttpResponse<PrizeInvitedPeopleList>> getSubRewardLogs(@Query("pagesize") int pagesize, @Query("curpage") int curpage, @Query("effective") int effective,@Query("type") int type);

    /**
     * Same endpoint and parameters as getPrizeLogs, but parsed into RewardDetailsBean instead of
     * PrizeLogsBean. The caller picks the shape it needs by picking the method.
     */
    @GET("Api/prizeLogs")
    Observable<HttpResponse<RewardDetailsBean>> getRewardDetails(@Query("pagesize") int pagesize, @Query("curpage") int curpage, @Query("prize") String type, @Query("start_time") String start_time, @Query("end_time") String end_time);

    /**
     * prize is passed as a String, and the reply body is untyped.
     */
    @GET("Api/prizeLogs/get_integral")
    Observable<HttpResponse<Object>> getIntegral(@Query("prize") String prize);

    /**
     * A POST with no body; prize goes out in the query string.
     */
    @POST("Api/prizeLogs/prize_wine_currency")
    Observable<HttpResponse<Object>> prizeToWineCurrency(@Query("prize") String prize);

    /**
     * level is sent as given. This is the relative-path counterpart of GameApi.receivePrize.
     */
    @GET("Api/prizeLogs/receive_prize")
    Observable<HttpResponse<Object>> receiveRewardPrize(@Query("level") String level);

    /**
     * Null start_time or end_time values are dropped by Retrofit, so that bound is not sent.
     */
    @GET("Api/prizeLogs")
    Observable<HttpResponse<PrizeLogsBean>> getPrizeLogs(@Query("pagesize") int pagesize, @Query("curpage") int curpage, @Query("prize") String type, @Query("start_time") String start_time, @Query("end_time") String end_time);

    /**
     * No parameters; only the HttpResponse envelope of the reply is meaningful.
     */
    @GET("Api/prizeLogs/auto_complete_order")
    Observable<HttpResponse<Object>> autoCompleteOrder();


    @HTTP(method = "GET",path = "http://service.example:81/Api/YxPrizeLogs/share_game_currency_mail")
    Observable<HttpResponse<Object>> shareGameCurrencyMail();

    /**
     * Pages only by curpage. No pagesize is sent, so the page size is whatever the server applies.
     */
    @GET("Api/cashOut/log_list")
    Observable<HttpResponse<ExchangeHistoryBean>> getCashOutLog(@Query("curpage") String pageIndex);

    /**
     * id selects one cash-out record and is sent as a query String.
     */
    @GET("Api/cashOut/detail")
    Observable<HttpResponse<ExchangeResultBean>> getCashOutDetail(@Query("id") String id);

    /**
     * The index data comes back as a RewardCashIndex bean.
     */
    @GET("Api/CashOut/index")
    Observable<HttpResponse<RewardCashIndex>> getCashIndex();
    /**
     * Deletion is a GET with the card id in the query string.
     */
    @GET("Api/CashOut/delBankCard")
    Observable<HttpResponse<RewardDeleteBankCard>> deleteBankCard(@Query("id") String id);

    /**
     * Sends the name, bank_card and bank_name form fields. Retrofit URL-encodes each one.
     */
    @FormUrlEncoded
    @POST("Api/CashOut/addBankCard")
    Observable<HttpResponse<RewardCashAddCard>> addBankCard(@Field("name") String name,
                               @Field("bank_card") String bank_card,
                               @Field("bank_name")String bank_name);

    /**
     * prize, rate and bank_id are all Strings, so the caller formats any numbers before sending.
     */
    @FormUrlEncoded
    @POST("Api/CashOut/apply")
    Observable<HttpResponse<RewardSubmitResult>> applyCashOut(@Field("prize") String prize,
                                         @Field("rate") String rate,
                                         @Field("bank_id") String bank_id
                                         );
}
