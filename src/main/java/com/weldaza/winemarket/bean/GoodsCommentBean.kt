/*
 * Holds one page of GoodCommentsListBean entries with nullable page and row totals.
 */
package com.weldaza.winemarket.bean

import java.util.ArrayList

data class GoodsCommentBean (

    var list: ArrayList<GoodCommentsListBean>?,
    var totalpage: Int?,
    var totalrow: Int?,
    var pagesize: Int?,
    var curpage: Int?

)
