/*
 * Declares the Retrofit endpoints for the game-currency safe box: the current balance, an
 * out-judge value returned as a Long, records by type, and depositing or withdrawing. The deposit
 * and withdraw calls give @HTTP an absolute path. Retrofit therefore sends those two calls to that
 * host and port instead of the builder's base URL.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.MyGameMoneyData;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.safebox.model.GameSafeBoxRecord;
import com.weldaza.winemarket.ui.safebox.model.OfferInResult;

import io.reactivex.Observable;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Query;

public interface SafeBoxApi {
    @GET("Api/YxGameCurrencyLogs/get_game_currency")
    Observable<HttpResponse<MyGameMoneyData>> getGameCurrency();

    @GET("Api/YxGameCurrencyLogs/coffer_info_out_judge")
    Observable<HttpResponse<Long>> getCofferJudge();

    @GET("Api/YxGameCurrencyLogs/coffer_info")
    Observable<HttpResponse<List<GameSafeBoxRecord>>> getCofferRecords(@Query("type") int type);

    @HTTP(hasBody = false, method = "GET", path = "http://api.shop.example:81/Api/YxPrizeLogs/coffer_in")
    Observable<HttpResponse<OfferInResult>> cofferIn(@Query("game_currency") long gameCurrency);

    /**
     * The withdraw reply body is a Long, the same wrapped type as getCofferJudge.
     */
    @HTTP(hasBody = false, method = "GET", path = "http://api.shop.example:81/Api/YxPrizeLogs/coffer_out")
    Observable<HttpResponse<Long>> cofferOut(@Query("password") String password);
}
