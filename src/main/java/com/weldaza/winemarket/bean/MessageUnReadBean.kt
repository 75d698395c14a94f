package com.weldaza.winemarket.bean

/**
 * Holds only the unread message count, with no message details.
 */
data class MessageUnReadBean(
    var count: Int
)
