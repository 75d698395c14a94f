/*
 * Declares the Retrofit endpoints for points trading and the exchange house. It covers balance
 * info and rank, paged sell offers and exchange history, bonus logs and notices. It also has three
 * calls, integral_out, integral_in and integral_recall, that are all sent as GET with query
 * parameters. Time-range filters are plain strings, so the caller decides their format.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.BonusNoticeData;
import com.weldaza.winemarket.bean.BonusNoticeListBean;
import com.weldaza.winemarket.bean.ExchangeHouseIndex;
import com.weldaza.winemarket.bean.IntegralExchangeDetailList;
import com.weldaza.winemarket.bean.IntegralList;
import com.weldaza.winemarket.bean.IntergralExchangeHistoryList;
import com.weldaza.winemarket.bean.UserIntegralInfo;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.mine.model.Rank;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IntegralApi {
    @GET("Api/ExchangeHouse/index_v2")
    Observable<HttpResponse<ExchangeHouseIndex>> getExchangeHouseIndex();

    @GET("Api/IntegralExchange/get_info")
    Observable<HttpResponse<UserIntegralInfo>> getUserIntegralInfo();

    /**
     * Argument order is pageSize then curPage, the reverse of getBonusNoticeList, which also takes
     * both as strings instead of ints.
     */
    @GET("Api/IntegralExchange/sell_list")
    Observable<HttpResponse<IntegralList>> getIntegralSellList(@Query("pagesize") int pageSize, @Query("curpage") int curPage);

    /**
     * status and the time range are forwarded unchanged as query parameters; the server decides
     * what values are accepted.
     */
    @GET("Api/IntegralExchange/integral_exchange_list")
    Observable<HttpResponse<IntergralExchangeHistoryList>> getIntegralExchangeHistory(@Query("pagesize") int pageSize, @Query("curpage") int curPage, @Query("status") int status, @Query("start_time") String startTime, @Query("end_time") String endTime);

    @GET("Api/ExchangeHouse/getBonusLogList")
    Observable<HttpResponse<IntegralExchangeDetailList>> getIntegralExchangeDetailList(@Query("pagesize") int pageSize, @Query("curpage") int curPage, @Query("start_time") String startTime, @Query("end_time") String endTime);

    @GET("Api/ExchangeHouse/getBonusNoticeList")
    Observable<HttpResponse<BonusNoticeData>> getBonusNoticeList(@Query("curpage") String curPage, @Query("pagesize") String pageSize);

    @GET("Api/ExchangeHouse/bonusNoticeDetail")
    Observable<HttpResponse<BonusNoticeListBean>> getBonusNoticeDetail(@Query("id") String id);

    /**
     * unit_price and integral are sent as strings, so any number formatting or range check has to
     * happen before this call.
     */
    @GET("Api/IntegralExchange/integral_out")
    Observable<HttpResponse<Object>> integralOut(@Query("unit_price") String unitPrice, @Query("integral") String integral);

    @GET("Api/IntegralExchange/integral_in")
    Observable<HttpResponse<Object>> integralIn(@Query("id") String id);

    /**
     * The id is an int here, while integralIn takes its id as a String.
     */
    @GET("Api/IntegralExchange/integral_recall")
    Observable<HttpResponse<Object>> integralRecall(@Query("id") int id);

    @GET("Api/IntegralExchange/integral_rank")
    Observable<HttpResponse<Rank>> getIntegralRank();
}
