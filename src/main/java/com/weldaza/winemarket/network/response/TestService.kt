package com.weldaza.winemarket.network.response

import com.weldaza.winemarket.ui.safebox.model.OfferInResult
import e.a.b0
import retrofit2.http.GET
import retrofit2.http.Query

interface TestService {

    @GET("Api/wineCurrencyLogs/coffer_in")
    fun save(@Query("wine_currency") amount: String): b0<HttpResponse<OfferInResult?>?>

    @GET("Api/wineCurrencyLogs/coffer_out")
    fun get(@Query("password") password: String): b0<HttpResponse<Long?>?>
}
