/*
 * Holds, as a Parcelable, whether to go back into a game, plus that game's token, name, id,
 * namespace and server info.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every field has a default, so a no-argument instance can be built; its nullable strings start as
 * empty or "0", not null.
 */
@Parcelize
data class GameStatus(
    var need_return_game: Boolean = false,//是否需要返回到游戏中
    var user_game_token: String? = "",//游戏凭证
    var game_name: String? = "", //游戏名称
    var game_res_id: String? = "0", //游戏id
    var namespace: String? = "0",
    var game_server_info: GameServerInfo = GameServerInfo()
) : Parcelable
