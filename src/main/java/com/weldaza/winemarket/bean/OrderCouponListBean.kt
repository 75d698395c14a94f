/*
 * One page of CouponBean results, with its page size and total counts.
 */
package com.weldaza.winemarket.bean

data class OrderCouponListBean(
    var curpage: Int,
    var list: List<CouponBean>?,
    var pagesize: Int,
    var totalpage: Int,
    var totalrow: Int
)
