/*
 * Carries a game session's platform host and port, user, token, game and room identifiers as a
 * Parcelable for passing between Android components.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GameData(
    var platform_ip : String = "",
    var platform_port : String = "",
    var user_id: Int = 0,
    var token: Int = 0,
    var game_id: Int = 0,
    var game_type: Int = 0,
    var shareUrl : String = "",
    var game_name: String = "",
    var room_id: String = "0"
) : Parcelable
