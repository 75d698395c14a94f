/*
 * Carries a nullable money amount and password, which default to 0 and an empty string.
 */
package com.weldaza.winemarket.ui.safebox.model

data class OfferInResult (
    var money: Long? = 0,
    var password: String?="",
)
