/*
 * Fetches the delivery city list through SellerApi built by RetrofitFactory. The request runs on
 * the IO scheduler and its results arrive on the main thread. The subscription is tied to the
 * owning activity's lifecycle through autoDisposeConverter. A successful response passes its data
 * list to onSuccess, and errors go through NetworkErrorHandler, which passes only the message on
 * to onFailure.
 */
package com.weldaza.winemarket.ui.market.city.data

import android.content.Context
import com.weldaza.winemarket.api.SellerApi
import com.weldaza.winemarket.bean.CityBean
import com.weldaza.winemarket.bean.CityListBean
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
/**
 * 城市数据加载工具
 * 职责：封装获取城市列表的网络请求
 */
class CityLoader(private val context: Context?) {

    /**
     * The context must be a BaseRootActivity; any other value, null included, makes the cast below
     * throw before subscribing.
     */
    fun loadCities(
        onSuccess: (ArrayList<CityBean>?) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        val api = RetrofitFactory.instance.createService(SellerApi::class.java)
        val call = api.getDeliveryCityList()
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as BaseRootActivity).autoDisposeConverter())
            .subscribe(
                ResponseConsumer(onSuccess),
                ErrorConsumer(onFailure)
            )
    }

    private class ResponseConsumer(
        private val onSuccess: (ArrayList<CityBean>?) -> Unit
    ) : Consumer<HttpResponse<CityListBean>> {
        override fun accept(t: HttpResponse<CityListBean>?) {
            // Passes null to onSuccess when the response or its data is null, so callers must
            // handle a null list.
            onSuccess(t?.data?.list)
        }
    }

    private class ErrorConsumer(
        private val onFailure: (String?) -> Unit
    ) : NetworkErrorHandler<Throwable>() {
        /**
         * The error code is dropped here and only the message reaches the caller.
         */
        override fun onError(code: Int, message: String?) {
            onFailure(message)
        }
    }
}
