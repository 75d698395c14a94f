/*
 * Holds one member's bonus entry, with nickname, headimgurl and rank, as nullable strings that
 * @Parcelize lets travel in a Bundle.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Values start as empty strings but stay nullable.
 */
@Parcelize
data class BonusPreMemberListBean(
        var member_id: String? = "",
        var bonus_integral: String? = "",
        var bonus_money: String? = "",
        var nickname: String? = "",
        var headimgurl: String? = "",
        var rank: String? = ""
) : Parcelable
