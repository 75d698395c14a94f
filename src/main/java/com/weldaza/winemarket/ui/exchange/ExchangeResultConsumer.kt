/*
 * Adapts a Kotlin callback into an RxJava Consumer that passes the data of each exchange-result
 * HttpResponse to that callback.
 */
package com.weldaza.winemarket.ui.exchange

import com.weldaza.winemarket.bean.ExchangeResultBean
import com.weldaza.winemarket.network.response.HttpResponse
import io.reactivex.functions.Consumer

internal class ExchangeResultConsumer(private val function: (ExchangeResultBean) -> Unit)
    : Consumer<HttpResponse<ExchangeResultBean>> {

    override fun accept(response: HttpResponse<ExchangeResultBean>) {
        function(response.data)
    }
}
