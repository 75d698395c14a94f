package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable for passing between screens; oneFourPos is local position state, while is_default
 * uses 1 to mean default address.
 */
@Parcelize
//地址信息类
data class OneFourAddress_info(
    //(收货地址id)
    var id: Int = 0,
    //联系方式
    var tel: String? = "",
    //收件人姓名
    var receiver: String? = "",
    //省
    var province: String? = "",
    //省(id)
    var provinceid: Int = 0,
    //市
    var city: String? = "",
    //市(id)
    var cityid: Int = 0,
    //地区
    var area: String? = "",
    //地区(id)
    var areaid: Int = 0,
    //乡镇街道
    var street: String? = "",
    //乡镇街道(id)
    var streetid: Int = 0,
    //详细地址
    var addr: String? = "",
    //是否设为默认收货地址【默认不写】(1表示设为默认)
    var is_default: Int = 0,
    //(用于记录是当前第几个收货地址)
    var oneFourPos: Int = 0
) : Parcelable
