/*
 * Backs a paged order list. refreshOrders loads page 1 and loadNextPage fetches the following
 * page; both publish through orderListResult and set the footer's no-data state. page is advanced
 * before a next-page request and rolled back when that request fails or returns nothing, so the
 * same page is requested again next time. Refund cancellation, receipt confirmation and deletion
 * each make a single request and report through actionResult or deleteResult without reloading the
 * list here.
 */
package com.weldaza.winemarket.ui.order.aftersale

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api.OrderApi as OrderApi2
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.order.model.OrderListResult
import com.weldaza.winemarket.widget.RefreshFooterView

class OrderListViewModel(
    private val schedulers: SchedulerProvider,
    private val orderRepository: OrderApi2
) : BaseViewModel() {
    val orderListResult = MutableLiveData<OrderListResult>()
    val actionResult = MutableLiveData<DisplayView<String>>()
    val deleteResult = MutableLiveData<DisplayView<Long>>()
    /**
     * Number of the last page loaded, starting at 1.
     */
    var page = 1

    var hasMore = false
        private set


    /**
     * Every result this call posts carries hasMore = true, including empty and failed ones. With
     * page 3 the request is for page 4; an empty list puts page back to 3 and marks the footer as
     * having no data.
     */
    fun loadNextPage(orderType: Int, refreshLayout: RefreshFooterView) {
        hasMore = true
        page++
        addDisposable(
            ResponseUnwrapper.unwrapData(orderRepository.getOrderList(orderType, page))
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe({
                    // A null list counts as empty, so it also rolls the page back.
                    if (it.list.isNullOrEmpty()) {
                        page -= 1
                        refreshLayout.setNodata(true)
                    }
                    orderListResult.postValue(OrderListResult(true, hasMore, it.list))
                    // The footer's no-data flag is cleared only when items actually arrived.
                    if (!it.list.isNullOrEmpty()) refreshLayout.setNodata(false)
                }, {
                    // Rolling back keeps a failed page from being skipped on the next call.
                    page -= 1
                    refreshLayout.setNodata(true)
                    orderListResult.postValue(OrderListResult(false, hasMore, emptyList(), it))
                })
        )
    }

    fun cancelRefund(orderId: Long) {
        addDisposable(
            ResponseUnwrapper.unwrapData(orderRepository.cancelServiceApply(orderId))
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe({
                    actionResult.postValue(DisplayView.successInfo("成功取消退款申请"))
                }, {
                    actionResult.postValue(DisplayView.error(it))
                })
        )
    }

    /**
     * Resets paging and the footer before the request, so the posted result carries hasMore =
     * false and the next loadNextPage asks for page 2.
     */
    fun refreshOrders(orderType: Int, refreshLayout: RefreshFooterView) {
        hasMore = false
        page = 1
        refreshLayout.setNodata(false)
        addDisposable(
            ResponseUnwrapper.unwrapData(orderRepository.getOrderList(orderType, page))
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe({
                    orderListResult.postValue(OrderListResult(true, hasMore, it.list))
                }, {
                    orderListResult.postValue(OrderListResult(false, hasMore, emptyList(), it))
                })
        )
    }

    fun confirmReceipt(orderId: Long) {
        addDisposable(
            ResponseUnwrapper.unwrapData(orderRepository.confirmReceive(orderId))
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe({
                    actionResult.postValue(DisplayView.successInfo("确认收货成功"))
                }, {
                    actionResult.postValue(DisplayView.error(it))
                })
        )

    }

    /**
     * Unlike the other requests this one subscribes on the io scheduler; on success the order_id
     * from the response is posted as a Long.
     */
    fun deleteOrder(orderId: Long) {
        addDisposable(
            ResponseUnwrapper.unwrapData(orderRepository.deleteOrder(orderId))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe({
                    deleteResult.postValue(DisplayView.success(it.order_id.toLong()))
                }, {
                    deleteResult.postValue(DisplayView.error(it))
                })
        )
    }
}
