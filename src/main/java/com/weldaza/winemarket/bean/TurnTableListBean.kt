/*
 * Groups seven nullable string fields in a Parcelable data class.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel writing and reading code from the primary constructor's
 * properties.
 */
@Parcelize
data class TurnTableListBean(
    var pic_url_main: String? = "",
    var title: String? = "",
    var prize_num: String? = "",
    var color: String? = "",
    var id: String? = "",
    var type: String? = "",
    var pic_url: String? = ""
) : Parcelable
