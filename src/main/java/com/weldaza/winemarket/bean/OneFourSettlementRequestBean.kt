/*
 * Carries an activity id with a nullable, initially empty list of OrderRequest.
 */
package com.weldaza.winemarket.bean

import java.util.ArrayList

data class OneFourSettlementRequestBean(
    var activity_id: Int = 0,
    var order: ArrayList<OrderRequest>? = arrayListOf()
)
