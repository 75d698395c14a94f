/*
 * Wraps a no-argument callback so that invoking this object just forwards to it.
 */
package com.weldaza.winemarket.ui.game.download

class InvokeCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
