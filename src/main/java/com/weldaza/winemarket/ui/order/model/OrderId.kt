/*
 * Wraps a single order id, which is zero by default, as its own object.
 */
package com.weldaza.winemarket.ui.order.model

data class OrderId(
        var order_id: Long = 0
)
