/*
 * Parcelable game-currency settings record holding a GameIndexActBean list; every field defaults
 * to zero or empty.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Generates the Parcel read and write code from the primary constructor properties.
 */
@Parcelize
data class GameActInfoBean(
    var share_game_currency: Int = 0,
    var order_give_proportion: Int = 0,
    var give_game_currency: Int = 0,
    var game_is_new: Int = 0,
    var give_open: Int = 0,
    var everyday_share_open: Int = 0,
    var everyday_share_num: Int = 0,
    var max_share_num: Int = 0,
    var order_give_open: Int = 0,
    var info: ArrayList<GameIndexActBean> = arrayListOf()
) : Parcelable
