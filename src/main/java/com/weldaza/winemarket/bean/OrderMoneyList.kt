/*
 * Money amounts for an order, kept as nullable strings that each default to "0".
 */
package com.weldaza.winemarket.bean

data class OrderMoneyList(
    var discount_money: String?="0",
    var freight: String?="0",
    var goods_money:  String?="0",
    var need_wine_currency:  String?="0",
    var total_money: String?="0"
)
