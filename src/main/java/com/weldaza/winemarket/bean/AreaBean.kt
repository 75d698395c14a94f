package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Description:编辑地址界面地区数据
 */
@Parcelize
data class AreaBean(
    var area: String? = "",//地区
    var poi_search: String? = "",//具体地点
    var city: String? = ""//城市，带省
) : Parcelable
