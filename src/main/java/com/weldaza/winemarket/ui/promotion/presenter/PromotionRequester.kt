/*
 * Sends five promotion requests through ActivityApi: settlement, order submission, activity detail
 * by id, activity detail by code and the goods list. Every public method follows the same chain.
 * It creates the service from RetrofitFactory, runs the call on the IO scheduler and delivers
 * results on the Android main thread. It then binds the subscription to the hosting activity
 * through its AutoDispose converter and subscribes with one success consumer and one error handler
 * from the private classes below. The success consumers unwrap HttpResponse.data for the caller's
 * lambda, and the error handlers pass on only the message. The constructor's context is read on
 * every call and has to be a BaseRootActivity.
 */
package com.weldaza.winemarket.ui.promotion.presenter

import android.content.Context
import com.weldaza.winemarket.bean.ActivityDetailBean
import com.weldaza.winemarket.bean.Goods
import com.weldaza.winemarket.bean.NewYearActivitySettlementBean
import com.weldaza.winemarket.bean.OneFourGoods
import com.weldaza.winemarket.bean.OneFourSettlementRequestBean
import com.weldaza.winemarket.bean.OneFourSubmitOrderBean
import com.weldaza.winemarket.bean.OneFourSubmitResponseBean
import com.weldaza.winemarket.api.ActivityApi
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.uber.autodispose.ObservableSubscribeProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 推广活动网络请求类，处理结算、下单、活动详情与商品列表等请求
 */
class PromotionRequester(private val context: Context?) {
    
    /**
     * 调用结算接口
     */
    fun requestSettlement(
        bean: OneFourSettlementRequestBean,
        onSuccess: (bean: NewYearActivitySettlementBean) -> Unit,
        onError: (reason: String) -> Unit
    ) {
        // Requires context to be a BaseRootActivity; if it is null or another Context type, the
        // cast throws before anything is subscribed. The request runs on an IO thread and both
        // callbacks run on the main thread, so they may touch views. The AutoDispose converter
        // lets the activity end the subscription, after which neither callback fires.
        RetrofitFactory.instance.createService(ActivityApi::class.java)
            .settleNewYearActivity(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`<ObservableSubscribeProxy<HttpResponse<NewYearActivitySettlementBean>>>(
                (context as BaseRootActivity).autoDisposeConverter()
            )
            .subscribe(
                SettlementSuccessConsumer(onSuccess),
                SettlementErrorConsumer(onError)
            )
    }
    
    /**
     * 调用下单接口
     */
    fun submitOrder(
        bean: OneFourSubmitOrderBean,
        onSuccess: (bean: OneFourSubmitResponseBean) -> Unit,
        onError: (reason: String) -> Unit
    ) {
        // Same chain as requestSettlement, posting the order bean. onSuccess always receives a
        // non-null OneFourSubmitResponseBean, because SubmitOrderSuccessConsumer substitutes an
        // empty one when data is missing.
        RetrofitFactory.instance.createService(ActivityApi::class.java)
            .submitNewYearOrder(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`<ObservableSubscribeProxy<HttpResponse<OneFourSubmitResponseBean>>>(
                (context as BaseRootActivity).autoDisposeConverter()
            )
            .subscribe(
                SubmitOrderSuccessConsumer(onSuccess),
                SubmitOrderErrorConsumer(onError)
            )
    }
    
    /**
     * 按 id 获取活动详情
     */
    fun refreshFirstOrder(
        id: String,
        onSuccess: (bean: ActivityDetailBean?) -> Unit,
        onError: (reason: String) -> Unit
    ) {
        // Looks the activity up by id through getPackActivityDetail. Unlike settlement and order
        // submission, onSuccess may receive null when the response carries no data, so callers
        // must handle that case.
        RetrofitFactory.instance.createService(ActivityApi::class.java)
            .getPackActivityDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`<ObservableSubscribeProxy<HttpResponse<ActivityDetailBean>>>(
                (context as BaseRootActivity).autoDisposeConverter()
            )
            .subscribe(
                ActivityDetailSuccessConsumer(onSuccess),
                ActivityDetailErrorConsumer(onError)
            )
    }
    
    /**
     * 加载推广活动详情
     */
    fun loadActivityDetail(
        code: String,
        onSuccess: (bean: ActivityDetailBean?) -> Unit,
        onError: (reason: String) -> Unit
    ) {
        // Looks the activity up by code through getNewYearActivityDetail and, like
        // refreshFirstOrder, can hand onSuccess a null bean.
        RetrofitFactory.instance.createService(ActivityApi::class.java)
            .getNewYearActivityDetail(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`<ObservableSubscribeProxy<HttpResponse<ActivityDetailBean>>>(
                (context as BaseRootActivity).autoDisposeConverter()
            )
            .subscribe(
                ActivityDetailByCodeSuccessConsumer(onSuccess),
                ActivityDetailByCodeErrorConsumer(onError)
            )
    }
    
    /**
     * 加载活动商品数据
     */
    fun loadGoodsList(
        code: String,
        onSuccess: (bean: ArrayList<Goods>?) -> Unit,
        onError: (reason: String) -> Unit
    ) {
        // The endpoint returns a OneFourGoods wrapper and GoodsListSuccessConsumer unwraps its
        // list. onSuccess gets null when either the data or its list is missing, and an empty list
        // only if the server sent one.
        RetrofitFactory.instance.createService(ActivityApi::class.java)
            .getNewYearGoodsList(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`<ObservableSubscribeProxy<HttpResponse<OneFourGoods>>>(
                (context as BaseRootActivity).autoDisposeConverter()
            )
            .subscribe(
                GoodsListSuccessConsumer(onSuccess),
                GoodsListErrorConsumer(onError)
            )
    }
    
    /**
     * 结算接口成功回调处理器
     */
    private class SettlementSuccessConsumer(
        private val callback: (bean: NewYearActivitySettlementBean) -> Unit
    ) : Consumer<HttpResponse<NewYearActivitySettlementBean>> {
        
        override fun accept(response: HttpResponse<NewYearActivitySettlementBean>?) {
            // A null response or null data yields a default-constructed bean, so the non-null
            // callback never sees null. The caller cannot tell an empty reply from real data by
            // nullness alone.
            val bean = response?.data ?: NewYearActivitySettlementBean()
            callback(bean)
        }
    }
    
    /**
     * 结算接口失败回调处理器
     */
    private class SettlementErrorConsumer(
        private val callback: (reason: String) -> Unit
    ) : NetworkErrorHandler<Throwable>() {
        
        /**
         * Called by the NetworkErrorHandler base class. The error code is dropped, and a null
         * message becomes an empty string to satisfy the non-null reason parameter.
         */
        override fun onError(errorCode: Int, errorMessage: String?) {
            callback(errorMessage ?: "")
        }
    }
    
    /**
     * 下单接口成功回调处理器
     */
    private class SubmitOrderSuccessConsumer(
        private val callback: (bean: OneFourSubmitResponseBean) -> Unit
    ) : Consumer<HttpResponse<OneFourSubmitResponseBean>> {
        
        override fun accept(response: HttpResponse<OneFourSubmitResponseBean>?) {
            // Same fallback as the settlement consumer: missing data becomes a fresh
            // OneFourSubmitResponseBean.
            val bean = response?.data ?: OneFourSubmitResponseBean()
            callback(bean)
        }
    }
    
    /**
     * 下单接口失败回调处理器
     */
    private class SubmitOrderErrorConsumer(
        private val callback: (reason: String) -> Unit
    ) : NetworkErrorHandler<Throwable>() {
        
        /**
         * Only the message reaches submitOrder's caller; the code is not forwarded.
         */
        override fun onError(errorCode: Int, errorMessage: String?) {
            callback(errorMessage ?: "")
        }
    }
    
    /**
     * 按 id 获取活动详情成功回调处理器
     */
    private class ActivityDetailSuccessConsumer(
        private val callback: (bean: ActivityDetailBean?) -> Unit
    ) : Consumer<HttpResponse<ActivityDetailBean>> {
        
        override fun accept(response: HttpResponse<ActivityDetailBean>?) {
            // Data is passed through unchanged, so a null response or null data reaches the
            // callback as null.
            val bean = response?.data
            callback(bean)
        }
    }
    
    /**
     * 按 id 获取活动详情失败回调处理器
     */
    private class ActivityDetailErrorConsumer(
        private val callback: (reason: String) -> Unit
    ) : NetworkErrorHandler<Throwable>() {
        
        /**
         * Same handling as the other error consumers: the code is ignored and a null message
         * becomes an empty string.
         */
        override fun onError(errorCode: Int, errorMessage: String?) {
            callback(errorMessage ?: "")
        }
    }
    
    /**
     * 刷新活动详情成功回调处理器
     */
    private class ActivityDetailByCodeSuccessConsumer(
        private val callback: (bean: ActivityDetailBean?) -> Unit
    ) : Consumer<HttpResponse<ActivityDetailBean>> {
        
        override fun accept(response: HttpResponse<ActivityDetailBean>?) {
            // No fallback object is built here, which is why loadActivityDetail's onSuccess takes
            // a nullable bean.
            val bean = response?.data
            callback(bean)
        }
    }
    
    /**
     * 刷新活动详情失败回调处理器
     */
    private class ActivityDetailByCodeErrorConsumer(
        private val callback: (reason: String) -> Unit
    ) : NetworkErrorHandler<Throwable>() {
        
        override fun onError(errorCode: Int, errorMessage: String?) {
            callback(errorMessage ?: "")
        }
    }
    
    /**
     * 刷新商品数据列表成功回调处理器
     */
    private class GoodsListSuccessConsumer(
        private val callback: (bean: ArrayList<Goods>?) -> Unit
    ) : Consumer<HttpResponse<OneFourGoods>> {
        
        override fun accept(response: HttpResponse<OneFourGoods>?) {
            // The ?. chain on response, data and list yields null if any of them is null. The
            // OneFourGoods wrapper itself never reaches the caller.
            val bean = response?.data
            callback(bean?.list)
        }
    }
    
    /**
     * 刷新商品数据列表失败回调处理器
     */
    private class GoodsListErrorConsumer(
        private val callback: (reason: String) -> Unit
    ) : NetworkErrorHandler<Throwable>() {
        
        override fun onError(errorCode: Int, errorMessage: String?) {
            callback(errorMessage ?: "")
        }
    }
}
