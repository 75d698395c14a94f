/*
 * Makes the abstract order view model concrete, reusing its loadDetail flow and detailData, and
 * sets up a LiveData mapping from detailData to OrderDetailTips through a private mapper.
 */
package com.weldaza.winemarket.ui.order.aftersale

import androidx.arch.core.util.Function
import androidx.lifecycle.Transformations
import com.weldaza.winemarket.api.OrderApi
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.order.model.OrderDetailTips
import com.weldaza.winemarket.ui.order.model.OrderItem

class OrderDetailViewModel constructor(
    orderRepository: OrderApi,
    schedulerProvider: SchedulerProvider
) : OrderItemViewModel(
    orderRepository, schedulerProvider
) {
    /**
     * A stateless object, so one instance serves every mapping; it builds a new OrderDetailTips
     * for each input and reads only the order id, which is null when the input holds an error.
     */
    private object OrderDetailTipsMapper : Function<DisplayView<OrderItem>, OrderDetailTips?> {
        override fun apply(input: DisplayView<OrderItem>): OrderDetailTips? {
            val item = OrderDetailTips()
            item.title = "test1" + input.data?.id
            item.sub_title = "test2"
            return item
        }
    }

    init {
        Transformations.map(detailData, OrderDetailTipsMapper)
    }
}
