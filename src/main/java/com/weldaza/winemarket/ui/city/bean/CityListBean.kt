/*
 * One city entry holding its name and pinyin strings, both defaulting to empty.
 */
package com.weldaza.winemarket.ui.city.bean

data class CityListBean(

    var city_name: String = "",

    var city_pinyin: String = ""
)
