/*
 * Carries a nullable list of orders, so callers must handle null as well as an empty list.
 */
package com.weldaza.winemarket.ui.order.model

data class OrderList(var list: List<OrderItem>?)
