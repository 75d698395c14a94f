/*
 * Mutable holder for a location's text, coordinates, city name and code.
 */
package com.weldaza.winemarket.bean

data class LocationInfoBean (
    var locationInfo:String = "" ,
    var longitude:Double  = 0.0 ,
    var latitude:Double = 0.0,
    var cityname:String = "",
    var locationCode:Int = 0)
