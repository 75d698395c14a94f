/*
 * Gives an implementing item a numeric id through itemId.
 */
package com.weldaza.winemarket.ui.common.model

interface ViewEntry {
    val itemId: Long
}
