/*
 * Parcelable wrapper around a list of BusinessTypeListBean, which defaults to empty; @Parcelize
 * generates the parcel code.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import java.util.ArrayList
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BusinessTypeBean(
    val list: ArrayList<BusinessTypeListBean> = ArrayList()
):Parcelable
