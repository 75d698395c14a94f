/*
 * Fires hide-order network calls through a Retrofit service and passes each result to
 * caller-supplied lambdas on the main thread. Both request methods build the service, run the call
 * on the IO scheduler, observe on the main thread and tie disposal to the hosting activity. They
 * then hand results to the nested consumer and error-handler classes. The error handlers replace a
 * null message with an empty string before calling back.
 */
package com.weldaza.winemarket.ui.hideorder

import android.content.Context
import com.weldaza.winemarket.api.HideOrderApi
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.order.model.HideOrderDetail
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HideOrderRequester(private val context: Context) {

    /**
     * The constructor's context must be an AbstractActivity, since the cast below throws
     * otherwise. The response body is ignored, and only arrival of a response triggers onSuccess.
     */
    fun sendAction(orderId: String, onSuccess: () -> Unit, onError: (code: Int, info: String) -> Unit) {
        RetrofitFactory.instance.createService(HideOrderApi::class.java)
                .cancelHideOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as AbstractActivity).autoDisposeConverter())
                .subscribe(HideOrderSuccessConsumer(onSuccess), HideOrderErrorHandler(onError))

    }

    fun queryHideOrderDetail(orderId: String, onSuccess: (HideOrderDetail) -> Unit, onError: (info: String) -> Unit) {
        RetrofitFactory.instance.createService(HideOrderApi::class.java)
                .getHideOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as AbstractActivity).autoDisposeConverter())
                .subscribe(HideOrderDetailConsumer(onSuccess), HideOrderDetailErrorHandler(onError))
    }

    /**
     * Invokes the callback for any emitted response without looking at its payload.
     */
    class HideOrderSuccessConsumer(private val callback: () -> Unit) : Consumer<HttpResponse<Any>> {
        override fun accept(t: HttpResponse<Any>?) {
            callback()
        }
    }

    class HideOrderErrorHandler(private val callback: (code: Int, info: String) -> Unit) : NetworkErrorHandler<Throwable>() {
        override fun onError(errorCode: Int, errorInfo: String?) {
            callback(errorCode, errorInfo ?: "")
        }
    }

    class HideOrderDetailConsumer(private val callback: (HideOrderDetail) -> Unit) : Consumer<HttpResponse<HideOrderDetail>> {

        override fun accept(data: HttpResponse<HideOrderDetail>?) {
            // Passes only the inner data field of the response to the caller.
            callback(data!!.data)
        }
    }

    class HideOrderDetailErrorHandler(private val callback: (info: String) -> Unit) : NetworkErrorHandler<Throwable>() {
        override fun onError(code: Int, info: String?) {
            callback(info ?: "")
        }
    }
}
