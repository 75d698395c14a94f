/*
 * Wraps one Long value as a list entry, and every instance reports itemId 0.
 */
package com.weldaza.winemarket.ui.safebox.model

import com.weldaza.winemarket.ui.common.model.ViewEntry

data class InOption(
    var value: Long = 0,
) : ViewEntry {
    override val itemId: Long
        get() {
            return 0
        }
}
