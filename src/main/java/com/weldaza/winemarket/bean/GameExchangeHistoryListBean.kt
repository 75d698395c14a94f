package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 游戏 兑换券 领取历史 列表
 */
@Parcelize
data class GameExchangeHistoryListBean(
    var totalpage: String? = "",
    var totalrow: String? = "",
    var pagesize: String? = "",
    var curpage: String? = "",
    var list: ArrayList<GameExchangeDetailBean> = arrayListOf()
) : Parcelable
