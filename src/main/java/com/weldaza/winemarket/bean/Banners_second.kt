/*
 * Holds a second banner's file URL and link URL as a parcelable pair.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Banners_second(var file_url_second: String? = "", var url_second: String? = "") : Parcelable
