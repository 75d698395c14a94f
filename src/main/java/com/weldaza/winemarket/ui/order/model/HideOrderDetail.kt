/*
 * Holds the details of one hidden order, with property names written directly in snake_case and no
 * SerializedName mapping. Amounts, fees and times are all nullable strings, so any arithmetic or
 * date handling must parse them first and deal with null.
 */
package com.weldaza.winemarket.ui.order.model

/**
 * Unlike Goods, this class is not Parcelable, and every property defaults to null or 0.
 */
data class HideOrderDetail(
    var order_id: Long = 0,
    var order_no: String? = null,
    /*用户当前积分*/
    var user_integral: String? = null,
    /*订单创建时间*/
    var create_time: String? = null,
    /*隐藏之日*/
    var hide_start_time: String? = null,
    /*到期时间*/
    var hide_expired_time: String? = null,
    /*隐藏期限*/
    var expired_days: String? = null,
    /*购买窖酒币*/
    var buy_winecurrency: String? = null,
    /*使用积分*/
    var integral: String? = null,
    /*返还积分*/
    var return_integral: String? = null,
    /*预计返还窖酒币*/
    var return_winecurrency: String? = null,
    /*服务费*/
    var service_fee: String? = null,
    /*仓储费*/
    var storage_fee: String? = null,
    /*实际返还窖酒币*/
    var actual_return_winecurrency: String? = null

)
