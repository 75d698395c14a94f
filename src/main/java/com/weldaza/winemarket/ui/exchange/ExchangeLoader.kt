/*
 * Fetches cash-out details and cash-out logs through PrizeApi and hands each payload to a caller
 * callback on the Android main thread. Both methods build a service from RetrofitFactory,
 * subscribe on the io scheduler and observe on the main thread. They bind the stream to the
 * hosting activity through autoDisposeConverter. Success goes through the consumer classes, which
 * pass HttpResponse.data to the callback, and failures surface only as text.
 */
package com.weldaza.winemarket.ui.exchange

import android.content.Context
import com.weldaza.winemarket.api.PrizeApi
import com.weldaza.winemarket.bean.ExchangeHistoryBean
import com.weldaza.winemarket.bean.ExchangeResultBean
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.TextCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExchangeLoader(private val context: Context) {

    fun loadExchangeResult(id: String, function: (ExchangeResultBean) -> Unit) {
        // The context must be a BaseRootActivity, or the cast throws ClassCastException before
        // subscribe is reached. The converter ties the subscription's lifetime to that activity.
        RetrofitFactory
            .instance.createService(PrizeApi::class.java)
            .getCashOutDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as BaseRootActivity).autoDisposeConverter())
            .subscribe(
                ExchangeResultConsumer(function),
                object : NetworkErrorHandler<Throwable>() {
                    // The error code is ignored. The message is shown only when the context also
                    // implements TextCallback; otherwise the failure is dropped silently.
                    override fun onError(code: Int, message: String?) {
                        if (context is TextCallback) {
                            context.onText(message)
                        }
                    }
                }
            )
    }

    fun loadExchangeHistory(id: String, function: (ExchangeHistoryBean) -> Unit) {
        RetrofitFactory
            .instance.createService(PrizeApi::class.java)
            .getCashOutLog(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as BaseRootActivity).autoDisposeConverter())
            .subscribe(
                ExchangeHistoryConsumer(function),
                object : NetworkErrorHandler<Throwable>() {
                    // Same error handling as loadExchangeResult, so a context without TextCallback
                    // gets no feedback on failure.
                    override fun onError(code: Int, message: String?) {
                        if (context is TextCallback) {
                            context.onText(message)
                        }
                    }
                }
            )
    }
}
