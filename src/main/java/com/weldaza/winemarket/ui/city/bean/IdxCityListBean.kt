/*
 * One index group: its key and the cities filed under it, empty by default.
 */
package com.weldaza.winemarket.ui.city.bean

data class IdxCityListBean(

    var idx: String = "",

    var city_list: ArrayList<CityListBean> = arrayListOf()
)
