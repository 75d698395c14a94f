/*
 * Pairs an order id with its address info and goods, all defaulted.
 */
package com.weldaza.winemarket.bean

data class Order(var orderId: Int=0, var address_info: OneFourAddress_info?= OneFourAddress_info(),
	                 var goods: OneFourGoodsList?= OneFourGoodsList())
