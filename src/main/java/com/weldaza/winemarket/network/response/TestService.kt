/*
 * Retrofit interface whose two GET calls each emit an Observable of HttpResponse.
 */
package com.weldaza.winemarket.network.response

import com.weldaza.winemarket.ui.safebox.model.OfferInResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface TestService {

    /**
     * The amount goes in the wine_currency query parameter, and the parsed result may be null.
     */
    @GET("Api/wineCurrencyLogs/coffer_in")
    fun save(@Query("wine_currency") amount: String): Observable<HttpResponse<OfferInResult?>?>

    /**
     * Expects a nullable Long payload.
     */
    @GET("Api/wineCurrencyLogs/coffer_out")
    fun get(@Query("password") password: String): Observable<HttpResponse<Long?>?>
}
