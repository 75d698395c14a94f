/*
 * Holds one set of bonus figures as nullable strings, made Parcelable through @Parcelize so an
 * instance can be put into an Intent or Bundle.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every field has an empty-string default, so a no-argument constructor exists, yet any field can
 * still be set to null.
 */
@Parcelize
data class BonusPreData(var turnover: String? = "",
                        var bonus_money: String? = "",
                        var bonus_integral: String? = "",
                        var bonus_member_num: String? = "",
                        var bonus_price: String? = "",
                        var my_bonus_integral: String? = "",
                        var my_bonus_money: String? = ""
) : Parcelable
