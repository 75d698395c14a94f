/*
 * Carries recharge and currency data as a Parcelable. Every field has an empty default.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import java.util.ArrayList
import kotlinx.android.parcel.Parcelize

/**
 * Amounts are held as strings, while both rates are Ints. recharge_config is a
 * java.util.ArrayList, which Parcelize can write.
 */
@Parcelize
data class WineRechargeGetInfo constructor(
    val between_config: BetweenConfig = BetweenConfig(),
    //默认充值值
    val default_charge: String = "",
    //我的积分
    val integral: String = "",
    //充值价格配置
    val recharge_config: ArrayList<Recharge_config> = ArrayList(),
    //兑换规则 用户修改前的酒币
    val wine_currency: String = "",
    //兑换规则 兑换到的酒币
    val wine_currency_rate: Int = 0,
    //酒币
    val game_currency: String = "",
    //酒证
    val game_integral: String = "",
    //酒克币兑换super的比例
    val game_currency_rate: Int = 0
) :Parcelable {
}
