/*
 * Holds order-submission data as a Parcelable data class whose properties all have defaults, so an
 * empty instance can be built and filled in later.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubmitOrderBean(
    var return_goods_day:Int = 0,
    var exchange_day:Int = 0,
    var has_address:Boolean = false,
    var address_info: Address_info = Address_info(),
    var is_vip:Boolean = false,
    var new_user_activity_config: New_user_activity_config = New_user_activity_config(),
    var freight_free_max:Float = 0F,
    var freight:Float = 0F,
    var order_money_list: Order_money_list = Order_money_list(),
    var goods_list: List<GoodsList> = listOf(),
    var useable_coupon_count: Int = 0,//优惠券时使用的字段
    var coupon_id: String = "0",
    var can_use_coupon: Int = 1,
    var can_change_num: Int = 1 ) : Parcelable
