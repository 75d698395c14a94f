/*
 * Carries a single left_count value, which has no default and must be given on construction.
 */
package com.weldaza.winemarket.bean

data class DeleteShopCarBean(
        var left_count: Int
)
