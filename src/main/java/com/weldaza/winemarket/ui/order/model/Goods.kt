/*
 * Holds one product line of an order: each SerializedName maps a snake_case key to a Kotlin
 * property. The class can be passed between Android components as a Parcelable and shown in lists
 * through ViewEntry. Every property has a default value, so a Goods can be created with no
 * arguments.
 */
package com.weldaza.winemarket.ui.order.model

import android.os.Parcelable
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel writing and reading for the constructor properties only.
 */
@Parcelize
data class Goods(
    /*购买抑或产品数量*/
    @SerializedName("buy_num")
    var buyNum: Int = 0,
    /*产品id*/
    @SerializedName("goods_id")
    var goodsId: Long = 0,
    /*藏酒id*/
    @SerializedName("ogs_id")
    var ogsId: Long = 0,
    /*商品编号*/
    @SerializedName("goods_no")
    var goodsNo: String? = "",
    /*商品图片*/
    @SerializedName("pic_url")
    var img: String? = "",

    /*原价*/
    @SerializedName("price")
    var price: Float = 0f,
    /*会员价*/
    @SerializedName("price_member")
    var priceMember: Float = 0f,
    /*新用户价*/
    @SerializedName("price_other")
    var priceOther: Float = 0f,
    /*产品名字*/
    @SerializedName("title")
    var title: String? = ""
) : Parcelable, ViewEntry {
    /**
     * Reuses goodsId, so two entries for the same product share an itemId even when their ogsId
     * values differ.
     */
    override val itemId: Long
        get() = goodsId
}
