/*
 * Parcelable pair of goods id and buy count; @Parcelize generates the parceling code.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderSettlementRequestBean(
    var goods_id: Int = 0,
    var buy_num: Int = 0,
) : Parcelable
