/*
 * Holds exchange-house index data: integral and bonus text, a description, a list of sell entries
 * and bonus notice data.
 */
package com.weldaza.winemarket.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ExchangeHouseIndex(val integral: String? = "",
                              val get_bonus: String? = "",
                              val description: String? = "",
                              val integralSellList: ArrayList<IntegralSellListBean> = arrayListOf(),
                              var bonusNoticeData: BonusNoticeData = BonusNoticeData()) : Parcelable
