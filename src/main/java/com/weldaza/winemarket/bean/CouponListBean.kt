/*
 * Wraps one page of coupons with paging counters; list defaults to an empty ArrayList but may be
 * set to null.
 */
package com.weldaza.winemarket.bean

data class CouponListBean(var curpage: Int = 0,
                          var list: ArrayList<CouponBean>? = ArrayList(),
                          var pagesize: Int = 0,
                          var totalpage: Int = 0,
                          var totalrow: Int = 0)
