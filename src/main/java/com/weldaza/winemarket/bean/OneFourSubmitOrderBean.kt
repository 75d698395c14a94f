/*
 * Adds remark and total_money strings to the activity id and OrderRequest list.
 */
package com.weldaza.winemarket.bean

import java.util.ArrayList

data class OneFourSubmitOrderBean(
    var activity_id: Int = 0,
    var order: ArrayList<OrderRequest>? = arrayListOf(),
    var order_remark: String? = "",
    var total_money: String? = ""
)
