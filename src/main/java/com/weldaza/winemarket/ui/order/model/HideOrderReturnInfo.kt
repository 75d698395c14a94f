/*
 * Parcelable result of cancelling a hidden order, with actual and expected returns, fees and
 * cancel time; strings default to empty and is_cancel to false.
 */
package com.weldaza.winemarket.ui.order.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HideOrderReturnInfo(
    var actual_return_integral: String? = "",
    var actual_return_winecurrency: String? = "",
    var cancel_hide_time: String? = "",

    // 是否取消隐藏订单成功
    var is_cancel: Boolean = false,

    // 预计返还的酒币
    var return_winecurrency: String? = "",
    var service_fee: String? = "",
    var storage_fee: String? = "",

) : Parcelable
