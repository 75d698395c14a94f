/*
 * Groups info, activity info, a list and a log into one Parcelable that defaults to empty values.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The vals cannot be reassigned, but each ArrayList stays mutable.
 */
@Parcelize
data class TurnTableBean(
    val info: TurnTableInfoBean = TurnTableInfoBean(),
    val info_activity: TurnTableInfoActBean = TurnTableInfoActBean(),
    val list: ArrayList<TurnTableListBean> = arrayListOf(),
    val log: ArrayList<TurnTableLogBean> = arrayListOf()) : Parcelable
