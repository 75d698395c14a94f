/*
 * Describes one reward detail entry; Int fields default to 0 and nullable String fields to empty,
 * so a no-argument instance can be built.
 */
package com.weldaza.winemarket.ui.reward.model

data class RewardDetailLists(
        var id: Int = 0,
        var change: String? = "",
        var before: Int = 0,
        var after: Int = 0,
        var member_id: Int = 0,
        var remarks: String? = "",
        var create_time: String? = "",
        var type: String? = "",
        var prize: String? = "",
        var order_id: Int = 0,
        var over: Int = 0,
        var money: String? = "",
        var status: String? = "",
        var reply: String? = "",
        var payment_method: String? = "",
        var reply_time: String? = "",
        var is_get: Int = 0,
        var wine_currency: String? = "",
        var zfb_time: String? = "",
        var zfb: String? = "",
        var from_level: String? = "",
        var nickname: String? = "",
        var nicknames: String? = ""

)
