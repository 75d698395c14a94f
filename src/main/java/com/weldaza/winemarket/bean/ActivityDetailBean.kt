/*
 * Parcelable holder whose string fields default to empty, status to 0 and limit_new_user to false,
 * so no-argument construction works.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ActivityDetailBean(
        var activity_id: String? = "",
        var activity_type: String? = "",
        var detail_img: String? = "",
        var tip: String? = "",
        var status: Int = 0,
        var msg: String? = "",
        var limit_new_user: Boolean = false) : Parcelable
