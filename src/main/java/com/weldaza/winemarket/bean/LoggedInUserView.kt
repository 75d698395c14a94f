package com.weldaza.winemarket.bean

/**
 * User details post authentication
 */
data class LoggedInUserView(
    val displayName: String
)
