/*
 * Same fields as Address_detail, but all nullable strings and not Parcelable.
 */
package com.weldaza.winemarket.ui.mine.model

data class AreaBean(
    var id: String? = "",
    var name: String? = "",
    var parentid: String? = "",
    var level: String? = ""
)
