package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * 游戏物资列表
 */
@Parcelize
data class GameMsgListBean(
    var list: ArrayList<GameMsgItemBean> = ArrayList()
): Parcelable
