/*
 * Holds one goods entry's buy count, BigDecimal prices, stock, sale flag and selection flag, each
 * with a default value.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.math.BigDecimal

@Parcelize
data class ShopCarBean(
    var id: Int = 0,
    var goods_id: Int = 0,
    var buy_num: Int = 0,
    var price: BigDecimal = BigDecimal("0.00"),
    var price_other: BigDecimal = BigDecimal("0.00"),
    var price_member: BigDecimal = BigDecimal("0.00"),
    var out_number: Int = 0,
    var price_member_out: BigDecimal = BigDecimal("0.00"),
    var title: String = "",
    var pic_url: String = "",
    var stock: Int = 0,
    var on_sale: Int = 0,
    var isSelected: Boolean = false
) : Parcelable
