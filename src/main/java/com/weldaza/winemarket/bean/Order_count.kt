/*
 * Carries per-status order counts, each defaulting to zero when absent.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Order_count(
    var wait_pay_count: Int = 0,
    var wait_send_count: Int = 0,
    var wait_receive_count: Int = 0,
    var in_service_count: Int = 0,
    var in_hide_count:Int=0,
    var in_storage_count:Int=0
) : Parcelable
