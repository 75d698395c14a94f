/*
 * Parcelable city name with its list of AreaBean entries; the list is non-null and starts empty.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import java.util.ArrayList
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CityBean(
    var city: String? = "",

    var area_list: ArrayList<AreaBean> = ArrayList()
):Parcelable
