/*
 * Parcelable record of integral, wine_currency and their sell and buy limits, with every field a
 * String that defaults to empty.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserIntegralInfo(
    var integral: String = "",
    var wine_currency: String = "",
    var integral_sell_limit: String = "",
    var integral_buy_limit: String = "",
    var integral_sell_limit_msg: String = "",
) : Parcelable
