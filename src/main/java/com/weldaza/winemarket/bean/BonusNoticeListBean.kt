/*
 * Holds one notice entry's id, title, content and two time strings, each nullable.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * All fields default to empty strings.
 */
@Parcelize
data class BonusNoticeListBean(
        var id: String? = "",
        var title: String? = "",
        var create_time: String? = "",
        var content: String? = "",
        var time: String? = ""
) : Parcelable
