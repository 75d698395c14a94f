package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * 游戏物资明细
 */
@Parcelize
data class GameMsgItemBean(
    var id: String? = "0",//记录id
    var change: String? = "0",//值变化
    var member_id: String? = "0",//用户ID
    var type: String? = "0",//类型
    var create_time: String? = "0",//创建时间
    var status:String? = "0",//状态
    var extract_time:String? = "0",
    var lock_version:String? = "0",
    var game_currency_approval_id:String? = "0",
    var order_id:String? = "0",
    var title:String? = "0",
    var content:String? = "0",
): Parcelable
