/*
 * Base for view models that show one order. loadDetail stores the order id, fetches the order on
 * the io scheduler and, on the main thread, calls hideLoading and posts a success or error
 * DisplayView to detailData. Subclasses get the repository, scheduler and both fields.
 */
package com.weldaza.winemarket.ui.order.aftersale

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api.OrderApi
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.model.DisplayView.Companion.error
import com.weldaza.winemarket.ui.common.model.DisplayView.Companion.success
import com.weldaza.winemarket.ui.order.model.OrderItem
import io.reactivex.functions.Consumer

abstract class OrderItemViewModel constructor(
    val orderRepository: OrderApi,
    val schedulerProvider: SchedulerProvider
) : BaseViewModel() {


    /**
     * Stays 0 until loadDetail runs; it is set before the request starts, so it holds the
     * requested id even when that request fails.
     */
    var orderId: Long = 0

    val detailData = MutableLiveData<DisplayView<OrderItem>>()


    /**
     * Each call starts a new request, and results are posted in arrival order.
     */
    open fun loadDetail(orderId: Long) {
        this.orderId = orderId
        val disposable = orderRepository.getOrderDetail(orderId).unwrapData()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(Consumer {
                // hideLoading is called on both paths so a failure is handled the same way as a
                // success.
                hideLoading()
                detailData.postValue(success(it))

            }, Consumer {
                hideLoading()
                detailData.postValue(error(it))
            })
        addDisposable(disposable)
    }


}
