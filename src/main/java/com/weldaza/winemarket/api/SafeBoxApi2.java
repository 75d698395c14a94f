package com.weldaza.winemarket.api;

import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.safebox.model.OfferInResult;
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord;

import e.a.b0;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SafeBoxApi2 {
    @GET("/Api/wineCurrencyLogs/coffer_info")
    b0<HttpResponse<List<SafeBoxRecord>>> getCofferInfo(
    @Query("type") int type);

    @GET("/Api/wineCurrencyLogs/coffer_in")
    b0<HttpResponse<OfferInResult>> cofferIn(@Query("wine_currency") long wine_currency);

    @GET("/Api/wineCurrencyLogs/coffer_out")
    b0<HttpResponse<Long>> cofferOut(@Query("password") String password);

    @GET("/Api/wineCurrencyLogs/coffer_info_out_judge")
    b0<HttpResponse<Long>> getCofferOutJudge();

    @GET("Api/wineCurrencyLogs/get_wine_currency")
    b0<HttpResponse<String>> getWineCurrency();
}
