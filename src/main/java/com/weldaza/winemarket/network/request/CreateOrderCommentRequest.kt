package com.weldaza.winemarket.network.request

import com.weldaza.winemarket.ui.order.model.comment.CreateComment

/**
 * Body of the create-order-comment request: one comment per goods item plus the express ratings
 * of the whole order.
 */
data class CreateOrderCommentRequest(
    var comment: List<CreateComment>? = null,
    var packing_grade: Int = 0,
    var speed_grade: Int = 0,
    var attitude_grade: Int = 0,
    var order_id: Long = 0
)
