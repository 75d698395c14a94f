package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * @Description :商品信息
 */
@Parcelize
data class Goods(
    var goods_id: String? = "0",
    var on_sale: String? = "",
    var pic_url: String? = "",
    var price: String? = "",
    var price_activity: String? = "",
    var price_member: String? = "",
    var stock: String? = "",
    var title: String? = "",
    var buy_num: Int = 0
) : Parcelable
