/*
 * Parcelable category record holding id, name, a buy count starting at 0 and an initially empty
 * Goods_list list.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.ArrayList

@Parcelize
data class GoodsCateListBean(

    var cate_id: String? = "",
    var name: String? = "",
    var buy_num: Int = 0,
    var list: ArrayList<Goods_list> = ArrayList()

) : Parcelable
