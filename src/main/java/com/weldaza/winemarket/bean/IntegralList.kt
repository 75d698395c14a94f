/*
 * Parcelable wrapper holding a non-null ArrayList of IntegralListBean, empty by default.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class IntegralList(
    val list: ArrayList<IntegralListBean> = ArrayList()
): Parcelable
