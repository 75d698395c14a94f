package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * 游戏玩家头像
 */
@Parcelize
data class GamePlayerBean(
    var member_id: String? = "",
    var head_img: String? = ""
): Parcelable
