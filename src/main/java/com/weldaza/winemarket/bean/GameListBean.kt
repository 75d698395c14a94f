/*
 * Groups a list of game entries with server info, a user token and a count, passed as one
 * Parcelable.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GameListBean(
    var list: ArrayList<GameItemBean> = ArrayList(),
    var game_server_info: GameServerInfo? = null,
    var user_game_token: String? = null,
    var count: Int = 0
):Parcelable
