package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 游戏 兑换券 兑换记录 详情. status "0" is pending and "1" done; goods_type "1" is a top-up
 * to a phone number and "2" goods sent by express.
 */
@Parcelize
data class GameExchangeDetailBean(
    var id: String = "",
    var order_no: String? = "",
    var goods_name: String? = "",
    var goods_type: String? = "",
    var img: String? = "",
    var game_currency: String? = "",
    var num: String? = "",
    var status: String? = "",
    var phone: String? = "",
    var express_code: String? = "",
    var express_no: String? = "",
    var create_time: String? = ""
) : Parcelable
