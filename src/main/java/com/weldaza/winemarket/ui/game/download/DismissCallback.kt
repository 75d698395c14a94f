/*
 * Adapts a no-argument call into calling callback with false.
 */
package com.weldaza.winemarket.ui.game.download

class DismissCallback(private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(false)
    }
}
