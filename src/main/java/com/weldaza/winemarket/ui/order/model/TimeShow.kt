/*
 * Holds seven mutable flags, all false by default, each named after one order timestamp; the class
 * has no logic of its own.
 */
package com.weldaza.winemarket.ui.order.model

data class TimeShow(
    var createTime: Boolean = false,
    var cancelTime: Boolean = false,
    var receivingTime: Boolean = false,
    var refundApplyTime: Boolean = false,
    var sendTime: Boolean = false,
    var paySuccessTime: Boolean = false,
    var refundMoneyArriveTime: Boolean = false
)
