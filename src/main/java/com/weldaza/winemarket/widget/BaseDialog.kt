package com.weldaza.winemarket.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

/**
 * Dialog without a title or window frame, so the layout set by the subclass is all that shows.
 * priority orders queued dialogs: lower values are shown first.
 */
open class BaseDialog(context: Context) : Dialog(context) {

    var priority: Int = 0

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
