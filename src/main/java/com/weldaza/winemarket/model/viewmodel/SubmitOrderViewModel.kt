/*
 * Submits orders and requests order settlement, publishing each result into a DisplayView
 * LiveData. Both orderSubmit overloads send the same request and write orderSubmitResponeBean.
 * They differ only in their NetworkErrorHandler onError override: the second routes one error code
 * to a caller-supplied callback. orderSettlement builds its request body with JRequestBody from
 * the goods, address, coupon and activity fields, and writes submitOrderBean. Every subscription
 * runs on the provider's schedulers and is registered with addDisposable.
 */
package com.weldaza.winemarket.model.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api2.OrderApi2
import com.weldaza.winemarket.bean.Address_info
import com.weldaza.winemarket.bean.OrderSettlementRequestBean
import com.weldaza.winemarket.bean.OrderSubmitRequestBean
import com.weldaza.winemarket.bean.OrderSubmitResponeBean
import com.weldaza.winemarket.bean.SubmitOrderBean
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.model.net.JRequestBody
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView

class SubmitOrderViewModel constructor(
        val submitOrderRepository: OrderApi2,
        val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    /**
     * Holds the settlement result from orderSettlement, kept separate from the submit result below
     * so that a screen can observe each step on its own.
     */
    val submitOrderBean = MutableLiveData<DisplayView<SubmitOrderBean>>()
    val orderSubmitResponeBean = MutableLiveData<DisplayView<OrderSubmitResponeBean>>()

    fun orderSubmit(orderSubmitRequestBean:OrderSubmitRequestBean){

        val disposable = ResponseUnwrapper.unwrapData(
                submitOrderRepository.submitOrder(orderSubmitRequestBean)

                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
        )
                .subscribe({
                    orderSubmitResponeBean.postValue(DisplayView.success(it))
                }, object:NetworkErrorHandler<Throwable>(){
                    override fun onError(code: Int, errorMessage: String?) {
                        orderSubmitResponeBean.postValue(DisplayView.error(Throwable(errorMessage)))
                    }
                }
        )

        addDisposable(disposable)

    }

    /**
     * Uses the same request and success path as the single-argument overload. dialog is called on
     * one error path only, so callers must still observe orderSubmitResponeBean for success and
     * for all other errors.
     */
    fun orderSubmit(orderSubmitRequestBean:OrderSubmitRequestBean,dialog: (String) -> Unit){

        val disposable = ResponseUnwrapper.unwrapData(
            submitOrderRepository.submitOrder(orderSubmitRequestBean)

                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
        )
            .subscribe({
                orderSubmitResponeBean.postValue(DisplayView.success(it))
            }, object:NetworkErrorHandler<Throwable>(){
                override fun onError(code: Int, errorMessage: String?) {
                    // Code 21000 is shown through the caller's dialog instead of the error state
                    when(code){
                        21000->{
                            // A null message becomes an empty string because dialog takes a
                            // non-null String. Nothing is posted for this code, so observers of
                            // orderSubmitResponeBean see no change.
                            dialog(errorMessage ?: "")
                        }
                        else->
                            orderSubmitResponeBean.postValue(DisplayView.error(Throwable(errorMessage)))
                    }
                }
            })

        addDisposable(disposable)

    }

    fun orderSettlement(orderSettlementList: List<OrderSettlementRequestBean>,
                        addressInfo: Address_info,
                        couponId: String,
                        activity_id: String,
                        activity_type: String?){

        val disposable = ResponseUnwrapper.unwrapData(
                submitOrderRepository.submitOrderBody(
                        JRequestBody(
                                "goods",
                                "address_info",
                                "coupon_id",
                                "activity_id",
                                "activity_type")
                                .getRequestBody(
                                        orderSettlementList,
                                        addressInfo,
                                        couponId,
                                        activity_id,
                                        activity_type))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
        )
                .subscribe({
                    submitOrderBean.postValue(DisplayView.success(it))
                }, {
                    submitOrderBean.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }

}
