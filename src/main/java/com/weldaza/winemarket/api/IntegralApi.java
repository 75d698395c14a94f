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

import e.a.b0;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IntegralApi {
    @GET("Api/ExchangeHouse/index_v2")
    b0<HttpResponse<ExchangeHouseIndex>> getExchangeHouseIndex();

    @GET("Api/IntegralExchange/get_info")
    b0<HttpResponse<UserIntegralInfo>> getUserIntegralInfo();

    @GET("Api/IntegralExchange/sell_list")
    b0<HttpResponse<IntegralList>> getIntegralSellList(@Query("pagesize") int pageSize, @Query("curpage") int curPage);

    @GET("Api/IntegralExchange/integral_exchange_list")
    b0<HttpResponse<IntergralExchangeHistoryList>> getIntegralExchangeHistory(@Query("pagesize") int pageSize, @Query("curpage") int curPage, @Query("status") int status, @Query("start_time") String startTime, @Query("end_time") String endTime);

    @GET("Api/ExchangeHouse/getBonusLogList")
    b0<HttpResponse<IntegralExchangeDetailList>> getIntegralExchangeDetailList(@Query("pagesize") int pageSize, @Query("curpage") int curPage, @Query("start_time") String startTime, @Query("end_time") String endTime);

    @GET("Api/ExchangeHouse/getBonusNoticeList")
    b0<HttpResponse<BonusNoticeData>> getBonusNoticeList(@Query("curpage") String curPage, @Query("pagesize") String pageSize);

    @GET("Api/ExchangeHouse/bonusNoticeDetail")
    b0<HttpResponse<BonusNoticeListBean>> getBonusNoticeDetail(@Query("id") String id);

    @GET("Api/IntegralExchange/integral_out")
    b0<HttpResponse<Object>> integralOut(@Query("unit_price") String unitPrice, @Query("integral") String integral);

    @GET("Api/IntegralExchange/integral_in")
    b0<HttpResponse<Object>> integralIn(@Query("id") String id);

    @GET("Api/IntegralExchange/integral_recall")
    b0<HttpResponse<Object>> integralRecall(@Query("id") int id);

    @GET("Api/IntegralExchange/integral_rank")
    b0<HttpResponse<Rank>> getIntegralRank();
}
