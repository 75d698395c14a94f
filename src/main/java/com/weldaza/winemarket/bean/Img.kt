/*
 * Pairs an order with a key, both nullable strings without defaults.
 */
package com.weldaza.winemarket.bean

data class Img(var order: String?, var key: String?)
