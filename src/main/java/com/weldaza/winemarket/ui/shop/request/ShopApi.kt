/*
 * Wraps the shop's network calls in callback methods. Each one builds a Retrofit service from
 * RetrofitFactory, runs the request on the io scheduler and hands the result to onSuccess on the
 * Android main thread. Errors go through a NetworkErrorHandler whose onError passes a message
 * string to onFailure. Every subscription is bound to the host activity through its
 * autoDisposeConverter. The context is the only state kept, and each call casts it to
 * AbstractActivity, so any other Context throws ClassCastException on the first request.
 */
package com.weldaza.winemarket.ui.shop.request

import android.content.Context
import com.weldaza.winemarket.api.CartApi
import com.weldaza.winemarket.api.GoodsApi
import com.weldaza.winemarket.api.MemberApi
import com.weldaza.winemarket.api.OrderApi
import com.weldaza.winemarket.bean.Address_info
import com.weldaza.winemarket.bean.GoodBean
import com.weldaza.winemarket.bean.OrderSettlementRequestBean
import com.weldaza.winemarket.bean.PostsBean
import com.weldaza.winemarket.bean.ShopCarListBean
import com.weldaza.winemarket.bean.SubmitOrderBean
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.model.net.JRequestBody
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

class ShopApi(private val context: Context) {
    fun getPosts(page: Int, onSuccess: (PostsBean) -> Unit, onFailure: (String) -> Unit) {
        // Passes page to getPosts unchanged, and only the response's data reaches onSuccess.
        RetrofitFactory.instance.createService(MemberApi::class.java)
                .getPosts(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as AbstractActivity).autoDisposeConverter())
            .subscribe({
                onSuccess(it.data)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, msg: String?) {
                    // A null message becomes an empty string, so onFailure always gets a non-null
                    // String; the error code is dropped.
                    onFailure(msg ?: "")
                }
            })
    }

    /**
     * Sends the new quantity for one cart item; the response body is ignored and onSuccess takes
     * no arguments.
     */
    fun updateCartItem(cartItemId: String, newBuyNum: Int ,onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        RetrofitFactory.instance.createService(CartApi::class.java)
            .changeCartNum(cartItemId, newBuyNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as AbstractActivity).autoDisposeConverter())
            .subscribe({
                onSuccess()
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, msg: String?) {
                    onFailure(msg ?: "")
                }
            })
    }

    /**
     * Removes one cart item by id; as with updateCartItem, onSuccess only signals completion.
     */
    fun deleteCart(cartItemId: String, onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        RetrofitFactory.instance.createService(CartApi::class.java)
            .deleteCartItem(cartItemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as AbstractActivity).autoDisposeConverter())
            .subscribe({
                onSuccess()
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, msg: String?) {
                    onFailure(msg ?: "")
                }
            })
    }

    fun submitOrder(settlementData:MutableList<OrderSettlementRequestBean> ,onSuccess: (SubmitOrderBean) -> Unit, onFailure: (String) -> Unit) {
        val api = RetrofitFactory.instance.createService(OrderApi::class.java)
        // JRequestBody gets five key names and getRequestBody gets five values in the same order:
        // goods takes settlementData, address_info an empty Address_info(), and coupon_id,
        // activity_id and activity_type each take 0.
        val body: RequestBody =
            JRequestBody("goods", "address_info", "coupon_id", "activity_id", "activity_type").getRequestBody(
                settlementData,
                Address_info(),
                0,
                0,
                0
            )
        api.settleOrder(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as AbstractActivity).autoDisposeConverter())
            .subscribe({
                // Only the response's data, a SubmitOrderBean, is handed on.
                onSuccess(it.data)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, msg: String?) {
                    onFailure(msg ?: "")
                }
            })
    }


    fun clearCart(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        // Sends true to cleanCart; no item ids are given, and onSuccess carries nothing.
        RetrofitFactory.instance.createService(CartApi::class.java)
            .cleanCart(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as AbstractActivity).autoDisposeConverter())
            .subscribe({
                onSuccess()
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, msg: String?) {
                    onFailure(msg ?: "")
                }
            })
    }


    fun loadGood(onSuccess: (GoodBean?) -> Unit, onFailure: (String) -> Unit) {
        // The arguments 10 and 1 are fixed here, so callers cannot choose them.
        RetrofitFactory.instance.createService(GoodsApi::class.java)
            .getGoodsList(10,1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as AbstractActivity).autoDisposeConverter())
            .subscribe({
                // The safe call lets a null response reach onSuccess as null, which is why its
                // parameter is GoodBean?.
                onSuccess(it?.data)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, msg: String?) {
                    onFailure(msg ?: "")
                }
            })
    }



    fun getCartNum(goodsId: String, onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        // Calls addToCart with goodsId, despite the method's name, and passes nothing from the
        // response to onSuccess.
        RetrofitFactory.instance.createService(CartApi::class.java)
            .addToCart(goodsId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as AbstractActivity).autoDisposeConverter())
            .subscribe({
                onSuccess()
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, msg: String?) {
                    onFailure(msg ?: "")
                }
            })
    }

    fun getCartList(onSuccess: (ShopCarListBean?) -> Unit, onFailure: (String) -> Unit) {
        // Sends the fixed values 120 and 1 on every call.
        RetrofitFactory.instance.createService(CartApi::class.java)
            .getCartList(120,1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as AbstractActivity).autoDisposeConverter())
            .subscribe({
                // As in loadGood, a null response reaches onSuccess as null, so callers must
                // handle a null ShopCarListBean.
                onSuccess(it?.data)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, msg: String?) {
                    onFailure(msg ?: "")
                }
            })
    }
}
