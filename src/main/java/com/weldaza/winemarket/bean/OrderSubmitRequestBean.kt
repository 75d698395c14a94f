package com.weldaza.winemarket.bean

/**
 *Description: 提交订单实体类
 */
data class OrderSubmitRequestBean(
    var goods: MutableList<Good>,
    var giveup_refund: Int,//是否开启放弃退款功能
    var hide_wine: Int,//是否藏酒
    var temp_storage: Int,//是否暂存
    var order_remark: String,//留言
    var address_info: Address_info,//地址信息
    var total_money: String//实付总金额
    , var coupon_id: String = "0"//优惠券Id
    , var activity_id: String = "0"//活动id
    , var activity_type: String = "0"//活动类型
)
