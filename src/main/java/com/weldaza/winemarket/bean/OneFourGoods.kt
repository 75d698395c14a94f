package com.weldaza.winemarket.bean

//商家商品分类信息
data class OneFourGoods(
    //商品
    var list: ArrayList<Goods>? = arrayListOf()
)
