/*
 * Mutable record of a business with its picture, address, coordinates and phone, all stored as
 * strings; has_location defaults to true while every text field defaults to empty.
 */
package com.weldaza.winemarket.bean

data class CollectionBusinessBean(
    var cover_pic: String? = "",
    var distance: String? = "",
    var full_address: String? = "",
    var has_location: Boolean = true,
    var id: String? = "",
    var lat: String? = "",
    var lng: String? = "",
    var name: String? = "",
    var tel: String? = ""
)
