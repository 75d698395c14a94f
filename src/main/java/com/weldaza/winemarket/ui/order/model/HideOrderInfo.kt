/*
 * Parcelable holder of a hidden order's expiry, storage fee, start time and integral values; each
 * string defaults to empty and both flags default to false.
 */
package com.weldaza.winemarket.ui.order.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HideOrderInfo(
    var hide_expired_days: String? = "",
    var hide_expired_storage_fee: String? = "",
    var hide_expired_time: String? = "",
    var hide_start_time: String? = "",
    var integral: String? = "",
    var is_hide_expired: Boolean = false,

    // 是否显示取回订单按钮
    var show_return_hide_btn: Boolean = false
) : Parcelable
