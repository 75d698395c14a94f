/*
 * Pairs a type number with a nullable name, made Parcelable through Parcelize.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CouponUseTypeBean(
    val type: Int,
    val name: String?
) : Parcelable
