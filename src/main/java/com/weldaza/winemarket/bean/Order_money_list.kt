/*
 * Holds an order's money breakdown as a Parcelable so it can be passed between Android components.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Amounts are Float, but need_wine_currency and total_money_no_coupon are strings, defaulting to
 * empty and "0".
 */
@Parcelize
data class Order_money_list(
        var goods_money:Float = 0f,
        var vip_discount_money:Float = 0f,
        var new_user_discount_money:Float = 0f,
        var freight:Float = 0f,
        var total_money:Float = 0f,
        var pack_discount_money:Float = 0f,
        var use_new_user_num:Int = 0,
        var need_wine_currency:String = "",
        var consume_coupon_money:Float = 0f,
        var total_money_no_coupon:String = "0"
): Parcelable
