/*
 * Parcelable pair of nullable type and name strings with no defaults, so callers must pass both.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BusinessTypeListBean(
    val type: String?,
    val name: String?
):Parcelable
