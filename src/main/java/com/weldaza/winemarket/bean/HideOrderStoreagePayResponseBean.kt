/*
 * Plain data holder, not Parcelable; is_pay defaults to false and order_id to 0.
 */
package com.weldaza.winemarket.bean

data class HideOrderStoreagePayResponseBean(
        var is_pay: Boolean = false     ,
        var need_wine_currency: String? = "",
        var order_id:  Int  = 0,
        var pay_money: String? = ""
)
