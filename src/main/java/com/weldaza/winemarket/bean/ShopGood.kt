/*
 * Holds one goods entry as mutable constructor properties, with nullable strings defaulting to
 * empty, and can be written to a Parcel.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties, so any property added there
 * is also parcelled.
 */
@Parcelize
data class ShopGood(
        var goods_id: String? = "",
        var goods_no: String? = "",
        var cate_id: String? = "",
        var price: String? = "",
        var title: String? = "",
        var per_unit: String? = "",
        var pic_url: String? = "",
        var seller_id: String? = "",
        var itemType: Int = 1,
        var tag: String? = "",
        var cate_name:String? = "",
        var price_market:String? = "",
        var isEmpty:Boolean = false,
        var emptyHeight:Int = 0
) : Parcelable
