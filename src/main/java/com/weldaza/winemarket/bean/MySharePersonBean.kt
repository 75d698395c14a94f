/*
 * Parcelable share summary: a list of member entries plus three totals kept as strings, all
 * defaulting empty.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MySharePersonBean(val list: ArrayList<MySharePersonListBean> = ArrayList(), var add_num_integral:String="",var effective_share_sum:String="",var share_sum:String="") : Parcelable
