/*
 * Places a small confirm dialog at the given screen coordinates and runs the caller's action when
 * its button is tapped.
 */
package com.weldaza.winemarket.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.GameItemBean

/**
 * Uninstall button shown over a long-pressed game icon. location is the icon's position on
 * screen (x, y), where the dialog window is placed; tapping the button dismisses the dialog and
 * runs onUninstall, and a tap outside only dismisses it.
 */
class UninstallConfirmDialog(
    context: Context,
    private val location: IntArray,
    private val gameItem: GameItemBean,
    private val onUninstall: () -> Unit
) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_uninstall_confirm)
        setCanceledOnTouchOutside(true)
        window?.let {
            val params = it.attributes
            // With TOP and START gravity, x and y are offsets of the window from the top-left
            // corner; if location has fewer than two entries, the missing one becomes 0.
            params.gravity = Gravity.TOP or Gravity.START
            params.x = location.getOrElse(0) { 0 }
            params.y = location.getOrElse(1) { 0 }
            it.attributes = params
        }
        findViewById<TextView>(WineMarketViewIds.uninstall_btn)?.setOnClickListener {
            // Dismisses before running onUninstall, so the action runs while the dialog is already
            // closing.
            dismiss()
            onUninstall()
        }
    }
}
