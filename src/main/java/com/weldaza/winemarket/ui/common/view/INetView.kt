/*
 * Callback contract for showing request results; text may be null.
 */
package com.weldaza.winemarket.ui.common.view

/**
 * A screen that can show a message coming back from a request, such as an error text.
 */
interface INetView {
    fun onText(text: String?)
}
