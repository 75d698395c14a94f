package com.weldaza.winemarket.bean

/**
 * @Description :商品评论
 */
data class GoodsComment(
    var c_id: String?,
    var goods_id: String?,
    var order_id: String?,
    var ogs_id: String?,
    var member_id: String?,
    var deleted: String?,
    var grade: String?,
    var content: String?,
    var reply: String?,
    var imgs: String?,
    var reply_time: String?,
    var create_time: String?
)
