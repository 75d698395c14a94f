package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * 游戏服务器信息
 */
@Parcelize
data class GameServerInfo(
    var server_addr: String? = "", //服务器地址
    var port: String? = "",//端口
    var game_id: String? = "",//游戏id
    var game_type: String? = "",//游戏类型
    var room_type: String? = "",//房间类型
    var room_id: String? = ""//房间id
): Parcelable
