/*
 * Carries one recharge option with its customer-service contact and payment-option flags; every
 * field has a default, so an empty instance can be built.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Recharge_config(
    val type:String="",
    var wine_currency:String="",
    var money:String = "",
    var start_integral:String = "",
    var sort:Int = 0,
    var kf_wx_no:String = "", // 微信号
    var kf_wx_nick:String = "", // 微信昵称
    var show_vip_recharge:Boolean = false,
    var show_wxpay:Boolean = true, // true表示显示充值选项
    var show_alipay:Boolean = true, // true表示显示充值选项
    var game_currency:String = "",  // 换的游戏代币数量
    var kf_qrcode:String = "",  // 客服二维码
    var img:String = ""
) : Parcelable
