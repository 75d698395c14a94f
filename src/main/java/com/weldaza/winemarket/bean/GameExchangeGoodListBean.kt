package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 游戏 兑换券 兑换商品 列表
 */
@Parcelize
data class GameExchangeGoodListBean(
    var game_currency: String? = "",
    var game_integral: String? = "",
    var list: ArrayList<GameExchangeGoodBean> = arrayListOf()
) : Parcelable
