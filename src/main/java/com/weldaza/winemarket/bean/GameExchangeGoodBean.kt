package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 游戏 兑换券 兑换商品. need_game_currency and need_game_integral are whole amounts as text, ""
 * when the good does not cost that kind; type "1" is a top-up to a phone number, "2" goods sent to
 * an address.
 */
@Parcelize
data class GameExchangeGoodBean(
    var id: String = "",
    var name: String? = "",
    var img: String? = "",
    var type: String? = "",
    var need_game_currency: String = "",
    var need_game_integral: String = ""
) : Parcelable
