/*
 * Parcelable wrapper around one required, non-null Address_info that has no default.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Add_address_info(
    val address_info: Address_info
) : Parcelable
