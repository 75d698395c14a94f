/*
 * Gives the order list reply its own concrete class: an HttpResponse whose payload type is
 * OrderList.
 */
package com.weldaza.winemarket.ui.order.model

import com.weldaza.winemarket.network.response.HttpResponse

class OrderListResponse : HttpResponse<OrderList>()
