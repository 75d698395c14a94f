/*
 * Describes a download by URL, MD5 value and size as a Parcelable, each field defaulting to empty
 * or zero.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GameDownload(
    var md5: String = "",
    var url: String = "",
    var size: Long = 0
) : Parcelable
