/*
 * Holds a banner's image file URL and link URL as a parcelable pair.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Banner(var file_url: String? = "", var url: String? = "") : Parcelable
