/*
 * Pairs text content with red, green and blue components, each defaulting to 255.
 */
package com.weldaza.winemarket.bean

data class TextColorBean(
    var content: String = "",
    var red:Int = 255,
    var green:Int= 255,
    var blue:Int= 255)
