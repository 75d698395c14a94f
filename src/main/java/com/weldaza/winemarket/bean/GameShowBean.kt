package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 游戏是否显示赠送的积分
 * is_game_display_integral 是否显示对局获得的积分
 * is_rechange_display_integral 是否显示兑换获得的积分
 */
@Parcelize
data class GameShowBean(
    var is_game_display_integral:Int = 0,
    var is_rechange_display_integral:Int = 0
) : Parcelable
