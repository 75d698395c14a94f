/*
 * Exchange records with an overall bonus and page count; list defaults empty but stays nullable.
 */
package com.weldaza.winemarket.bean

data class IntegralExchangeDetailList(
    var bonus: String? = "",//总兑换
    var totalpage: Int = 0,//总页数
    var list: ArrayList<IntegralExchangeDetailBean>? = ArrayList()
)
