/*
 * Holds one configuration record. Every field has a default, so an empty instance can exist.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parceling code, so Option_value must be Parcelable too.
 */
@Parcelize
data class VersionBean(
    /** 主键id */
    var option_id: Int = 0,
    /** 版本信息参数 */
    var option_name: String = "",
    /** 配置信息 */
    var option_value: Option_value = Option_value(),
    /** 是否自动加载 */
    var autoload: Int = 0,
    /** 审核状态 */
    var exchange_status: Int = 0
) : Parcelable {
}
