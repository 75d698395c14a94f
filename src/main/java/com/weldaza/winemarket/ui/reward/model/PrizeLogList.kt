/*
 * Holds one prize log entry as thirteen mutable nullable strings, each defaulting to an empty
 * string, so a no-argument instance has no null fields until one is set.
 */
package com.weldaza.winemarket.ui.reward.model

data class PrizeLogList(
    var id: String? = "",
    var order_id: String? = "",
    var prize: String? = "",
    var prize_level: String? = "",
    var from_member_id: String? = "",
    var to_member_id: String? = "",
    var update_time: String? = "",
    var create_time: String? = "",
    var from_level: String? = "",
    var waitin_receive: String? = "",
    var days: String? = "",
    var nickname: String? = "",
    var nicknames: String? = ""
)
