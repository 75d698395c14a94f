/*
 * Loads one order through OrderApi on the io scheduler and posts the outcome to detailData as a
 * DisplayView, setting loadingStatus to false either way. Every request is added to
 * compositeDisposable, so onCleared can stop them all.
 */
package com.weldaza.winemarket.ui.order.aftersale

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.winemarket.api2.OrderApi
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.order.model.OrderItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the order detail screens: loads one order into detailData and keeps the requests in
 * compositeDisposable, which subclasses may clear or prune.
 */
open class OrderDetailBaseViewModel(
    val orderRepository: OrderApi,
    val schedulerProvider: SchedulerProvider
) : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    val loadingStatus = MutableLiveData<Boolean>()

    /**
     * Set by loadDetail before the request starts, so subclasses can read the id while the request
     * is in flight; it is 0 until the first load.
     */
    var orderId: Long = 0

    val detailData = MutableLiveData<DisplayView<OrderItem>>()

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    fun removeDisposable(disposable: Disposable) {
        // CompositeDisposable.remove also disposes what it removes, so this cancels the request as
        // well as dropping it.
        compositeDisposable.remove(disposable)
    }

    open fun loadDetail(orderId: Long) {
        this.orderId = orderId
        addDisposable(orderRepository.getOrderDetail(orderId).unwrapData()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe({
                loadingStatus.postValue(false)
                detailData.postValue(DisplayView.success(it))
            }, {
                loadingStatus.postValue(false)
                detailData.postValue(DisplayView.error(it))
            }))
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes the pending requests, so no result is posted after the ViewModel is gone.
        compositeDisposable.clear()
    }
}
