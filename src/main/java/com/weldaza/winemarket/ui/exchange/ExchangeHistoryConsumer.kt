/*
 * Adapts a Kotlin callback into an RxJava Consumer that passes the data of each exchange-history
 * HttpResponse to that callback.
 */
package com.weldaza.winemarket.ui.exchange

import com.weldaza.winemarket.bean.ExchangeHistoryBean
import com.weldaza.winemarket.network.response.HttpResponse
import io.reactivex.functions.Consumer

internal class ExchangeHistoryConsumer(private val function: (ExchangeHistoryBean) -> Unit)
    : Consumer<HttpResponse<ExchangeHistoryBean>> {

    override fun accept(response: HttpResponse<ExchangeHistoryBean>) {
        function(response.data)
    }
}
