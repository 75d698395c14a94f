/*
 * Parcelable pair of id and content strings, both defaulting to empty.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GameInfoVersion(
    var id: String = "",
    var content: String = ""
) : Parcelable
