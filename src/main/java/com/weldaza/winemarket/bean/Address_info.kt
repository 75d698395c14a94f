package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Description:地址信息
 */
@Parcelize
data class Address_info(
    var id: Int = 0,
    var tel: String? = "",
    var receiver: String? = "",
    var province: String? = "",
    var provinceid: Int = 0,
    var city: String? = "",
    var cityid: Int = 0,
    var area: String? = "",
    var areaid: Int = 0,
    var street: String? = "",
    var streetid: Int = 0,
    var addr: String? = "",
    var is_default: Int = 0//   1 默认地址，0常规地址
) : Parcelable
