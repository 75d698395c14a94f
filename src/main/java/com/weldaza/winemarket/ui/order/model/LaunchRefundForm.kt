/*
 * Plain refund request fields: order_id and refund_apply_type default to 0, reason and tel to
 * null, and the image list to empty.
 */
package com.weldaza.winemarket.ui.order.model

data class LaunchRefundForm(
    var order_id : Long = 0,
    var reason : String? = null,
    var detail_reason : String? = null,
    var refund_tel : String? = null,
    var refund_apply_type: Int = 0,
    var refund_proof_img : List<String>? = listOf(),
)
