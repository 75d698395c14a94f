/*
 * Holds one comment image as a mutable order number and an optional, read-only key.
 */
package com.weldaza.winemarket.ui.order.model.comment

data class CommentImage(
    var order: Long,
    val key: String?
)
