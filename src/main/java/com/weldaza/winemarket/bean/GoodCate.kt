package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

//分类数据
@Parcelize
data class GoodCate(
    val cate_id: String?,
    val name: String?
) : Parcelable
