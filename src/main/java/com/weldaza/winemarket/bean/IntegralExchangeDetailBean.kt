/*
 * One exchange record: title, bonus and creation time, all nullable strings defaulting empty.
 */
package com.weldaza.winemarket.bean

data class IntegralExchangeDetailBean(
    var title: String? = "",
    var bonus: String? = "",
    var create_time: String? = ""
)
