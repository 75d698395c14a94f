/*
 * Parcelable goods list for one weekday position, with a total buy count kept alongside.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
//星期几的商品详情集合
data class OneFourGoodsList(
    //用于记录进入的是星期几
    var pos: Int = 0,
    //商品组
    var goodsList: ArrayList<Goods> = arrayListOf(),
    //商品单数
    var totalBuyNum:Int=0
) : Parcelable
