/*
 * Parcelable holder whose goods_list starts as a fresh empty ArrayList per instance and, being
 * non-nullable, is never null.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ActivityListBean(
    var id: String? = "",
    var banner: String? = "",
    var banner_small: String? = "",
    var type: String? = "",
    var goods_list: ArrayList<Goods_new_user_list> =ArrayList()) : Parcelable
