package com.weldaza.winemarket.bean

import java.util.ArrayList

/**
 * One page of a paged message list; list is nullable, so callers must handle a page with no list.
 */
data class MessageCenterBean(
    var list: ArrayList<MessageInfoBean>?,
    var totalpage: Int,
    var totalrow: Int,
    var pagesize: Int,
    var curpage: Int
)
