/*
 * Data holder for a payment result: amount, order, paid flag, pay type.
 */
package com.weldaza.winemarket.bean

data class PayResponseBean(
    var pay_money:String?,
    var order_id:Int,
    var is_pay:Boolean,
    var pay_type:String?,
    //酒币兑换酒咖币成的个数
    var need_wine_currency:String? ="",

)
