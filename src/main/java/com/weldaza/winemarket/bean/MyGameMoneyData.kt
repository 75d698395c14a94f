package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable, so it can be passed in an Intent or Bundle; both values default to the string "0".
 */
@Parcelize
data class MyGameMoneyData(
    var game_currency: String? = "0",
    var game_integral: String? = "0"
) : Parcelable
