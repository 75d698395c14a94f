/*
 * Pairs an integer status with a list of game version entries.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GameVersion(
    var status: Int,
    val list: ArrayList<GameInfoVersion> = arrayListOf()
) : Parcelable
