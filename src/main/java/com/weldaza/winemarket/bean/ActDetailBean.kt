/*
 * Three nullable string fields, each defaulting to empty, bundled as a Parcelable for passing
 * between components.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ActDetailBean(
    var is_open: String? = "",
    var share_imgUrl: String? = "",
    var url: String? = "",
) : Parcelable
