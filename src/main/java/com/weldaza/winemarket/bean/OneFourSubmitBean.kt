/*
 * Same shape as the settlement request, but its list holds Order items.
 */
package com.weldaza.winemarket.bean

import java.util.ArrayList

data class OneFourSubmitBean(
    var activity_id: Int = 0,
    var order: ArrayList<Order>? = arrayListOf()
)
