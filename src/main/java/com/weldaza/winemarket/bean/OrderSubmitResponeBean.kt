package com.weldaza.winemarket.bean

/**
 *Description:提交订单返回
 */
data class OrderSubmitResponeBean(
        var order_id: String
)
