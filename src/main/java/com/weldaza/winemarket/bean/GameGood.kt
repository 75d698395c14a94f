package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 游戏兑换券 列表 - 商品
 */
@Parcelize
data class GameGood(
    var icon: Int = 0,
    var title: String? = "",
    var money: String? = ""
) : Parcelable
