/*
 * Starts pay-related requests against PayApi: pay info for wine and game coins, recharge info,
 * storage-fee payment, order payment and checkout. Each outcome is published as a DisplayView in a
 * LiveData. Every method follows one path: call PayApi, subscribe on the io scheduler, observe on
 * the ui scheduler, use unwrapData to pull out the payload, then post success or error. Several
 * methods share one LiveData, so an observer sees the latest result whichever method produced it.
 * No method here touches loadingStatus, and each disposable is passed to addDisposable.
 */
package com.weldaza.winemarket.model.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api2.PayApi
import com.weldaza.winemarket.bean.AliPayBean
import com.weldaza.winemarket.bean.HideOrderStoreagePayResponseBean
import com.weldaza.winemarket.bean.OrderCheckOutResponseBean
import com.weldaza.winemarket.bean.PayResponseBean
import com.weldaza.winemarket.bean.WineRechargeGetInfo
import com.weldaza.winemarket.bean.WxPayBean
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import io.reactivex.functions.Consumer

class PayViewModel(val payRepository: PayApi, val schedulerProvider: SchedulerProvider) : BaseViewModel() {
    val payResponseBean= MutableLiveData<DisplayView<PayResponseBean>>()
    val orderCheckOutResponseBean= MutableLiveData<DisplayView<OrderCheckOutResponseBean>>()
    val error = MutableLiveData<String>()
    /**
     * Shared by aliPayWineCoin and aliPayGameCoin. wxPayBean below is shared the same way by the
     * two wxPay methods.
     */
    val aliPayBean = MutableLiveData<DisplayView<AliPayBean>>()
    val wxPayBean = MutableLiveData<DisplayView<WxPayBean>>()
    /**
     * Fed by both gameRechargeGetInfo and the method wineRechargeGetInfo. Kotlin lets a property
     * and a function share this name, and inside that function the bare name refers to this
     * property.
     */
    val wineRechargeGetInfo = MutableLiveData<DisplayView<WineRechargeGetInfo>>()
    /**
     * Receives the results of both payTempStorageFee and payHideStorageFee.
     */
    val hideOrderStoreagePayResponseBean = MutableLiveData<DisplayView<HideOrderStoreagePayResponseBean>>()

    /**
     * Calls getAliPayInfo, while aliPayGameCoin calls getAliPayOrder. The wx pair is the mirror
     * image: wxPayWineCoin calls getWxPayOrder and wxPayGameCoin calls getWxPayInfo. Both strings
     * go to the repository unchanged.
     */
    fun aliPayWineCoin(wine_currency:String,pay_type:String) {
        val disposable =
        payRepository.getAliPayInfo(wine_currency,pay_type)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(Consumer {
                // unwrapData runs after observeOn, so the payload extraction, and any failure it
                // raises, happen on the ui scheduler and reach the error Consumer.
                aliPayBean.postValue(DisplayView.success(it))
            }, Consumer {
                aliPayBean.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)
    }

    fun aliPayGameCoin(wine_currency:String,pay_type:String) {
        val disposable =
            payRepository.getAliPayOrder(wine_currency,pay_type)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .unwrapData()
                .subscribe(Consumer {
                    aliPayBean.postValue(DisplayView.success(it))
                }, Consumer {
                    aliPayBean.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }

    fun wxPayWineCoin(wine_currency:String,pay_type:String){
        val disposable =
            payRepository.getWxPayOrder(wine_currency,pay_type)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .unwrapData()
                .subscribe(Consumer {
                    wxPayBean.postValue(DisplayView.success(it))
                }, Consumer {
                    wxPayBean.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }

    fun wxPayGameCoin(wine_currency:String,pay_type:String) {
        val disposable =
            payRepository.getWxPayInfo(wine_currency,pay_type)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .unwrapData()
                .subscribe(Consumer {
                    wxPayBean.postValue(DisplayView.success(it))
                }, Consumer {
                    wxPayBean.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }

    /**
     * Takes no arguments, unlike wineRechargeGetInfo, which sends an order id and an activity type
     * to getRechargeOrder. Both results land in the same LiveData.
     */
    fun gameRechargeGetInfo(){
        val disposable = payRepository.getRechargeInfo()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(Consumer {
                wineRechargeGetInfo.postValue(DisplayView.success(it))
            },Consumer{
                wineRechargeGetInfo.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)
    }
    fun wineRechargeGetInfo(order_id:Int,activity_type:String) {
        val disposable = payRepository.getRechargeOrder(order_id,activity_type)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(Consumer {
                wineRechargeGetInfo.postValue(DisplayView.success(it))
            },Consumer{
                wineRechargeGetInfo.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)
    }
    /**
     * Calls cancelStorePay with the order id, while payHideStorageFee calls getStorePayInfo. Both
     * take an Int order id and post to hideOrderStoreagePayResponseBean.
     */
    fun payTempStorageFee(order_id:Int){
        val disposable = payRepository.cancelStorePay(order_id)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(Consumer{
                hideOrderStoreagePayResponseBean.postValue(DisplayView.success(it))
            },Consumer{
                hideOrderStoreagePayResponseBean.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)
    }

    fun payHideStorageFee(order_id:Int){
        val disposable = payRepository.getStorePayInfo(order_id)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(Consumer{
                hideOrderStoreagePayResponseBean.postValue(DisplayView.success(it))
            },Consumer{
                hideOrderStoreagePayResponseBean.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)
    }


    /**
     * Here order_id is a String, while the recharge and storage methods take an Int. All three
     * values are passed straight to payOrder.
     */
    fun orderPay(order_id:String,pay_type:String,activity_type:String){
        val disposable =payRepository.payOrder(order_id, pay_type, activity_type  )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(Consumer {
                payResponseBean.postValue(DisplayView.success(it))
            }, Consumer {
                payResponseBean.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)
    }
    /**
     * Same pattern as orderPay, but the result goes to orderCheckOutResponseBean, so a pay result
     * and a checkout result never overwrite each other.
     */
    fun orderCheckOut(order_id:String,act_type:String,scene_type:String){
        val disposable =payRepository.checkOutOrder(order_id, act_type, scene_type  )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(Consumer {
                orderCheckOutResponseBean.postValue(DisplayView.success(it))
            }, Consumer {
                orderCheckOutResponseBean.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)
    }
}
