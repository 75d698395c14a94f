/*
 * Has the same three empty-defaulted nullable strings as ActDetailBean, packaged as a Parcelable.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AdBean(
    var is_open: String? = "",
    var share_imgUrl: String? = "",
    var url: String? = "",
) : Parcelable
