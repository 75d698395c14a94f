package com.weldaza.winemarket.bean

/**
 * 优惠劵
 */
data class X(var can_use: Boolean,
             var coupon_type: Int,
             var create_time: String?,
             var desc: String?,  //描述
             var id: String?,
             var limit: Int,
             var money: Int,
             var title: String?,
             var use_end_time: String?)
