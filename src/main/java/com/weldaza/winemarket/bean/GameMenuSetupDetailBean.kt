package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * 游戏菜单显示设置
 */
@Parcelize
data class GameMenuSetupDetailBean(
    var is_game_display_integral: Int = 1,
    var is_prize_display_integral: Int = 1,
    var prize_display_integral: String? = "",
    var is_club_display_integral: Int = 1,
    var club_display_integral: String? = "0",
    var is_game_list_display_integral: Int = 1,
    var is_rank_display_integral: Int = 1,
    var is_exchange_app_display_integral: Int = 1,
    var exchange_app_display_integral: String? = "0",
    var is_activity_display_integral: Int = 1,
    var activity_display_integral: String? = "0",
    var is_email_display_integral: Int = 1,
    var email_display_integral: String? = "5",
    var is_rechange_display_integral: Int = 1,
    var rechange_display_integral: String? = "0",
    var is_customer_service_display_integral: Int = 1,
    var is_coffer_display_integral: Int = 1,
    var customer_service_display_integral: String? = "0"
) : Parcelable
