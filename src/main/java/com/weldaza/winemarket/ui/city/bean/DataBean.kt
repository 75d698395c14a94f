/*
 * Groups cities under index keys, lists those keys, and holds untyped hot-city entries.
 */
package com.weldaza.winemarket.ui.city.bean

data class DataBean(

    var idx_city_list: ArrayList<IdxCityListBean> = arrayListOf(),

    var idx_list: ArrayList<String> = arrayListOf(),

    var hot_city_list: ArrayList<Any> = arrayListOf()
)
