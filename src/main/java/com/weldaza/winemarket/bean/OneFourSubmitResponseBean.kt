/*
 * Holds four nullable strings defaulting to empty, plus a can_use_wine_pay flag defaulting to
 * true.
 */
package com.weldaza.winemarket.bean

data class OneFourSubmitResponseBean(
    var activity_order_id: String? = "",
    var can_use_wine_pay: Boolean = true,
    var need_wine_currency: String? = "",
    var pay_price: String? = "",
    var wine_currency: String? = ""
)
