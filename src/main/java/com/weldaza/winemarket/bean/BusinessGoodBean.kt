/*
 * Holds one seller's goods entry, with every field kept as a string.
 */
package com.weldaza.winemarket.bean

/**
 * Every field defaults to an empty string but also accepts null, so readers must handle both.
 */
data class BusinessGoodBean(
        var goods_id: String? = "",
        var goods_no: String? = "",
        var per_unit: String? = "",
        var pic_url: String? = "",
        var price: String? = "",
        var seller_id: String? = "",
        var title: String? = "",
        var cate_id: String? = ""
)
