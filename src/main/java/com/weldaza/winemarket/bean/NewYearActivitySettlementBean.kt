/*
 * Wraps one nullable OrderMoneyList, non-null by default; unlike the other beans it isn't
 * Parcelable.
 */
package com.weldaza.winemarket.bean

data class NewYearActivitySettlementBean(
    var order_money_list: OrderMoneyList? = OrderMoneyList()
)
