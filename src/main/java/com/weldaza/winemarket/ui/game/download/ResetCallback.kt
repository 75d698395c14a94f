/*
 * Ends a download attempt by calling callback with false and making view clickable again.
 */
package com.weldaza.winemarket.ui.game.download

import android.view.View

class ResetCallback(private val callback: (Boolean) -> Unit, private val view: View) : () -> Unit {
    override fun invoke() {
        callback(false)
        view.isClickable = true
    }
}
