/*
 * Retrofit calls for the wine-currency coffer. They list records by type, move currency in, move
 * it out with a password, read the out-judge value, and fetch the current wine currency. Four
 * paths start with a slash and resolve from the host root, while getWineCurrency is relative to
 * the base URL.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.safebox.model.OfferInResult;
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord;

import io.reactivex.Observable;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SafeBoxApi2 {
    @GET("/Api/wineCurrencyLogs/coffer_info")
    Observable<HttpResponse<List<SafeBoxRecord>>> getCofferInfo(
    @Query("type") int type);

    /**
     * The amount is a long, so values beyond int range are sent intact as decimal text.
     */
    @GET("/Api/wineCurrencyLogs/coffer_in")
    Observable<HttpResponse<OfferInResult>> cofferIn(@Query("wine_currency") long wine_currency);

    /**
     * The password travels in the query string of a GET, and the reply is a bare Long.
     */
    @GET("/Api/wineCurrencyLogs/coffer_out")
    Observable<HttpResponse<Long>> cofferOut(@Query("password") String password);

    /**
     * No parameters; the reply is a bare Long like cofferOut.
     */
    @GET("/Api/wineCurrencyLogs/coffer_info_out_judge")
    Observable<HttpResponse<Long>> getCofferOutJudge();

    /**
     * Unlike its siblings, this path has no leading slash and returns the value as a String.
     */
    @GET("Api/wineCurrencyLogs/get_wine_currency")
    Observable<HttpResponse<String>> getWineCurrency();
}
