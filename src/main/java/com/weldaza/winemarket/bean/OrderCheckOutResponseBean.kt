/*
 * Holds an order's checkout result: the amount to pay, whether wine pay is allowed, and the
 * payment time limit.
 */
package com.weldaza.winemarket.bean

import java.math.BigDecimal

data class OrderCheckOutResponseBean(
    var order_id: Int,
    var pay_price: BigDecimal?,
    var can_use_wine_pay: Boolean,
    var limit_pay_time: Long,
    var wine_currency: String?,
    var need_wine_currency: String?,
    var activity_type: Int = 0,///活动类型
    var scene_type: String? = "",/// 推荐场景类型
)
