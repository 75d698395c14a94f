/*
 * Holds one business entry with its location, contact fields and a list of BusinessGoodBean goods;
 * unlike the bonus beans it is not Parcelable.
 */
package com.weldaza.winemarket.bean

import java.util.ArrayList

/**
 * has_location defaults to true, and each instance gets its own fresh empty goods list, so adding
 * goods to one never changes another.
 */
data class BusinessBean(var cover_pic: String? = "",
                        var distance: String? = "",
                        var full_address: String? = "",
                        var goods: ArrayList<BusinessGoodBean>? = arrayListOf(),
                        var has_location: Boolean = true,
                        var id: String? = "",
                        var is_top: String? = "",
                        var lat: String? = "",
                        var lng: String? = "",
                        var name: String? = "",
                        var tel: String? = "",
                        var wx: String? = "",
                        var wx_nick: String? = "")
