/*
 * Pairs optional user info with a comment list that starts empty but may be set to null.
 */
package com.weldaza.winemarket.ui.order.model.comment

data class Comment(
    //列表对应用户信息
    var info: UserInfo? = null,
    var list: List<CommentItem>? = listOf()
)
