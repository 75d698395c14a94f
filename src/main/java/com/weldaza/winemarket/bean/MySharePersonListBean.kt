/*
 * Parcelable entry for one member: string fields default to empty, and integral_status, the only
 * integer, defaults to zero.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MySharePersonListBean(var member_id:String="",var nickname:String="",var headimgurl:String="",var integral_num:String="", var add_num_integral:String="", var integral_status:Int=0) :Parcelable
