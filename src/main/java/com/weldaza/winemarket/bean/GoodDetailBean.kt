package com.weldaza.winemarket.bean

/**
 *
 * 商品详情
 */

data class GoodDetailBean(
        var goods_id: String,
        var goods_no: String,
        var price: Float,
        var price_other: Float,
        var title: String,
        var description: String,
        var stock: Int,
        var status: String,
        var create_time: String,
        var update_time: String,
        var pic_url: String?,
        var photos: List<String>?,
        var sale: String,
        var order_id: String,
        var sale_num: String,
        var vsale_num: String,
        var show_sale_num: String,
        var visit_num: String,
        var collect_num: String,
        var vcollect_num: String,
        var price_member: Float,
        var GoodsComments: List<GoodsComment>?,
        var pic_url_main: String?,
        var limit_buy: String,
        var limit_person: String,
        var limit_all: String,
        var limit_price: String,
        var limit_start_time: String,
        var limit_end_time: String,
        var user_cart_num: Int,
        var is_vip: Int,
        var max_return_integral: String,
        var need_wine: String? = "",
        var limit_new_user: Boolean = false,
        var return_yxb: String? = null
)
