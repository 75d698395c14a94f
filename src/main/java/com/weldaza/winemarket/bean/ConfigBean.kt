/*
 * Holds three settings values; allow_refund has no default, so every caller must pass it.
 */
package com.weldaza.winemarket.bean

data class ConfigBean(var wine_currency_rate: Int = 0,
                      var allow_refund: String?,
                      var is_replace_driving: Int = 0)
