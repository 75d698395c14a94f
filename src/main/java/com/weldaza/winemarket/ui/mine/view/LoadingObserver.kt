/*
 * A do-nothing observer for Boolean loading flags; the shared instance lets screens subscribe
 * without reacting.
 */
package com.weldaza.winemarket.ui.mine.view

import androidx.lifecycle.Observer

internal class LoadingObserver<T> : Observer<Boolean> {
    // Loading state changes are ignored.
    override fun onChanged(b: Boolean?) {
    }

    companion object {
        val instance = LoadingObserver<Any>()
    }
}
