/*
 * Holds a nullable list of CityBean that defaults to empty; unlike CityBean, it is not Parcelable.
 */
package com.weldaza.winemarket.bean

import java.util.ArrayList

data class CityListBean(
    var list: ArrayList<CityBean>? = ArrayList()
)
