/*
 * Wraps a single mutable integer, user_cart_num, as a data class.
 */
package com.weldaza.winemarket.bean

data class UserCartNum(
    var user_cart_num: Int
)
