package com.weldaza.winemarket.ui.order.model

/** 退货物流信息
 * @property order_id 订单ID
 * @property return_express_name 物流公司名称
 * @property return_express_no 托运单号
 */
data class ReturnExpress(var order_id: Long = 0,
                         var return_express_name: String? = null,
                         var return_express_no: String? = null
)
