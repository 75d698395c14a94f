/*
 * Carries one entry's day, hour, value, status and timestamp, all nullable strings.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Every field defaults to an empty string, so a no-argument construction is valid.
 */
@Parcelize
data class BonusHourDataListBean(
        var day: String? = "",
        var hour: String? = "",
        var value: String? = "",
        var status: String? = "",
        var timestamp: String? = ""
) : Parcelable
