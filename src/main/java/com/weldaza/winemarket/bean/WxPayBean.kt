/*
 * Holds payment data. No field has a default, and pay_params may be null.
 */
package com.weldaza.winemarket.bean

data class WxPayBean(
    //ios支付使用
    var pay_type: String,
    //支付宝支付或者微信支付参数
    var pay_params: Pay_params?,
    var pay_money: Double,
    var wine_currency: String,
    var game_currency: String
)
