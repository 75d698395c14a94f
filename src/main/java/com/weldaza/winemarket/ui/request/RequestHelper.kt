/*
 * Sends a changeHideOrder request with a given type through a service built by RetrofitFactory.
 * The request runs on the io scheduler, reports on the main thread and is bound to the calling
 * activity through its autoDisposeConverter. Two private consumers turn the outcome into the
 * caller's onSuccess or onError lambda.
 */
package com.weldaza.winemarket.ui.request

import android.content.Context
import com.weldaza.winemarket.api.ChangeHideOrderApi
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * mContext must be an AbstractActivity; any other Context makes the cast in request throw
 * ClassCastException.
 */
internal class RequestHelper(private val mContext: Context) {

    fun request(
        type: String,
        onSuccess: () -> Unit,
        onError: (code: Int, message: String) -> Unit
    ) {
        RetrofitFactory.instance
            .createService<ChangeHideOrderApi>(ChangeHideOrderApi::class.java)
            .changeHideOrder(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((mContext as AbstractActivity).autoDisposeConverter<HttpResponse<Any>>())
            .subscribe(RequestSuccessConsumer(onSuccess), RequestErrorConsumer(onError))
    }

    private class RequestSuccessConsumer constructor(private val callback: () -> Unit) :
        Consumer<HttpResponse<Any>> {

        /**
         * The response body is ignored; the callback runs for every emitted response.
         */
        override fun accept(responseData: HttpResponse<Any>) {
            callback()
        }
    }

    private class RequestErrorConsumer constructor(private val callback: (code: Int, message: String) -> Unit) :
        NetworkErrorHandler<Throwable>() {

        /**
         * A null message is turned into an empty string so the caller's non-null String parameter
         * holds.
         */
        override fun onError(code: Int, message: String?) {
            callback(code, message ?: "")
        }
    }
}
