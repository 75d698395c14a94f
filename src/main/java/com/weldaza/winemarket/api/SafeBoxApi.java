package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.MyGameMoneyData;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.safebox.model.GameSafeBoxRecord;
import com.weldaza.winemarket.ui.safebox.model.OfferInResult;

import e.a.b0;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Query;

public interface SafeBoxApi {
    @GET("Api/YxGameCurrencyLogs/get_game_currency")
    b0<HttpResponse<MyGameMoneyData>> getMyGameCurrency();

    @GET("Api/YxGameCurrencyLogs/coffer_info_out_judge")
    b0<HttpResponse<Long>> getCofferInfoJudge();

    @GET("Api/YxGameCurrencyLogs/coffer_info")
    b0<HttpResponse<List<GameSafeBoxRecord>>> getCofferInfo(@Query("type") int type);

    @HTTP(hasBody = false, method = "GET", path = "http://api.shop.example:81/Api/YxPrizeLogs/coffer_in")
    b0<HttpResponse<OfferInResult>> offerIn(@Query("game_currency") long gameCurrency);

    @HTTP(hasBody = false, method = "GET", path = "http://api.shop.example:81/Api/YxPrizeLogs/coffer_out")
    b0<HttpResponse<Long>> offerOut(@Query("password") String password);
}
