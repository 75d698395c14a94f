/*
 * Holds one page of BusinessBean results with its paging counters and a delivery tip; every field
 * has a default, so an empty construction yields zeros and an empty list.
 */
package com.weldaza.winemarket.bean

import java.util.ArrayList

data class BusinessListBean(
    val curpage: Int =0,
    val list: ArrayList<BusinessBean>? = ArrayList(),
    val pagesize: Int = 0,
    val totalpage: Int = 0,
    val totalrow: Int = 0,
    var delivery_tip:String? = ""
)
