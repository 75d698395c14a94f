/*
 * Send-out result with an order id and whether a storage fee must be paid.
 */
package com.weldaza.winemarket.bean

data class SendOutV2 (
    var need_pay_storage_fee:Boolean = false,
    var order_id:Int = 0,
    var storage_fee:String = ""
)
