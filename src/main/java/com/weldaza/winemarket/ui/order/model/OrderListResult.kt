/*
 * Holds a loaded list of order items, an append flag and any error.
 */
package com.weldaza.winemarket.ui.order.model

data class OrderListResult(
        val success: Boolean = false,
        val append: Boolean = false,
        val datas: List<OrderItem>?,
        var error: Throwable? = null
)
