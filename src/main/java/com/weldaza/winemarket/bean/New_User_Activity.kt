/*
 * Parcelable new-user activity data: both flags default true, allow_buy_num zero, banner empty and
 * goods_list an empty list.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class New_User_Activity(
    var status: Boolean = true,
    var is_new_user: Boolean = true,
    var allow_buy_num: Int = 0,
    var banner: String = "",
    var goods_list: ArrayList<Goods_new_user_list> = ArrayList()

) : Parcelable
