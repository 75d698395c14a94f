/*
 * Top-level response holding a status code, message and city payload, all defaulted.
 */
package com.weldaza.winemarket.ui.city.bean

data class City(

    var code: Int = 0,

    var msg: String = "",

    var data: DataBean = DataBean()
)
