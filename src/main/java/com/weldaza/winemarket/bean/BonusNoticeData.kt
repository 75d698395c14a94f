/*
 * Wraps one page of BonusNoticeListBean items with paging fields.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Only totalpage is numeric; totalrow, pagesize and curpage stay strings, and list starts empty.
 */
@Parcelize
data class BonusNoticeData(
        val list: ArrayList<BonusNoticeListBean> = arrayListOf(),
        var totalpage: Int? = 0,
        var totalrow: String? = "",
        var pagesize: String? = "",
        var curpage: String? = ""
) : Parcelable
