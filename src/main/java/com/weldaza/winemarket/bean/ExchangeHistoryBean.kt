/*
 * Carries one page of exchange history entries with its paging counters, and can be passed between
 * Android components as a Parcelable.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ExchangeHistoryBean(val list: ArrayList<ExchangeHistorySubBean> = arrayListOf(),
                               val totalpage: Int,
                               val totalrow: Int,
                               val pagesize: Int,
                               val curpage: Int) : Parcelable
