package com.weldaza.winemarket.ui.order.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** 寄存订单信息
 * @property integral 积分
 * @property is_storage_expired 是否过期
 * @property storage_expired_days 过期天数
 * @property storage_expired_storage_fee 过期仓储费
 * @property storage_expired_time 过期时间
 * @property storage_start_time 寄存开始时间
 */
@Parcelize
data class StorageOrderInfo(
        var integral: String? = "",
        var is_storage_expired: Boolean = false,
        var storage_expired_days: String? = "",
        var storage_expired_storage_fee: String? = "",
        var storage_expired_time: String? = "",
        var storage_start_time: String? = ""

) : Parcelable
