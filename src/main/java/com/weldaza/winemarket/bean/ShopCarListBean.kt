/*
 * Wraps one page of ShopCarBean items with paging counts and a VIP flag.
 */
package com.weldaza.winemarket.bean

import java.util.ArrayList

data class ShopCarListBean(
    var list: ArrayList<ShopCarBean>,
    var totalpage: Int,
    var totalrow: Int,
    var pagesize: Int,
    var curpage: Int,
    var is_vip: Boolean
)
