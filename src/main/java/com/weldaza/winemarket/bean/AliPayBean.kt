package com.weldaza.winemarket.bean

/**
 * Description:支付宝订单
 */
data class AliPayBean(
    var pay_type: String?,
    var pay_params: String?,
    var pay_money: Double,
    var wine_currency: String?,
    var game_currency: String?
)
