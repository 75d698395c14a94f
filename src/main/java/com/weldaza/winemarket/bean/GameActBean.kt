/*
 * Mutable game-activity record whose defaults let callers omit any field.
 */
package com.weldaza.winemarket.bean

data class GameActBean(
    var id: Int = 0,
    var game_coin: String = "",
    var title: String = "",
    var type: Int = 0,
    var status: Int = 0,
    var extend: String = "0"
)
