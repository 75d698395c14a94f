/*
 * Mutable holder for a count kept as a String plus a delivery tip, both defaulting to empty
 * strings.
 */
package com.weldaza.winemarket.bean

data class CheckBusiness(
    var count: String? = "",
    var delivery_tip: String? = ""
)
