package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A chosen place: from the device fix (isLocation true) or picked on the map (isLocation false).
 */
@Parcelize
data class LocationBean(
    var cityName: String? = "",
    var address: String? = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var isLocation: Boolean = false
) : Parcelable
