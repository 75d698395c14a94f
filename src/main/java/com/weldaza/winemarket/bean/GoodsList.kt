/*
 * Holds one goods entry's prices, stock, image, purchase count and limited-buy fields in a mutable
 * data class that can be passed between Android components as a Parcelable.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties only, so any field added
 * here is carried automatically; a no-argument instance gets zeros and empty strings.
 */
@Parcelize
data class GoodsList (
        var goods_id :Int=0,

        var price :Float=0f,

        var price_other :Float=0f,

        var price_member :Float=0f,

        var title:String? ="",

        var stock:Int=0,

        var pic_url:String? = "",

        var limit_buy:String? = "",

        var limit_price:String? = "",

        var limit_buy_pic:String? = "",

        var buy_num:Int=0,

       var limit_buy_num:String? = "",

       var is_limit_buy:Int=0,

        var unit_limit_price:String?="",

        var coupon_money:String?="",

        ): Parcelable
