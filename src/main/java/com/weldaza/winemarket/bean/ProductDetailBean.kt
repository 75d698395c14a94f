/*
 * Carries one product's detail fields as nullable strings plus a nullable list of photos, and is
 * Parcelable so it can travel in a Bundle or Intent between Android components.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel writing and reading code from the constructor properties, so
 * every field, including the read-only lng and lat, is written and restored.
 */
@Parcelize
data class ProductDetailBean(
    var goods_id:String?,
    var goods_no: String?,  //货号
    var price: String?,
    var title: String?,
    var description: String?,
    var per_unit: String?,
    var status: String?,
    var create_time: String?,
    var update_time: String?,
    var pic_url: String?,
    var sale: String?,
    var order_id: String?,
    var seller_id: String?,
    var cate_id: String?,
    var name: String?,
    val lng : String?,
    val lat : String?,
    var tel:String?,
    var full_address:String?,
    var photos:List<String>?,
    var cover_pic: String?,
    var price_market: String?
) : Parcelable
