/*
 * Holds one global refund flag, which Java reads as AppState.instance.enabled and Kotlin reads as
 * AppState.isEnabled.
 */
package com.weldaza.winemarket

/**
 * Whether the server config allows refunds (allow_refund == "1"); the order and mine screens
 * offer refund actions only while it is true.
 */
object AppState {

    @JvmField
    val instance: AppState = this

    @JvmField
    var enabled: Boolean = false

    var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }
}
