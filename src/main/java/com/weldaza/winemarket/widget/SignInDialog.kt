/*
 * Shows the dialog_sign_in layout in a BaseDialog and makes its close image dismiss the dialog;
 * when the layout has no view with that id, findViewById returns null and no close handler is set.
 */
package com.weldaza.winemarket.widget

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds

/**
 * 签到弹窗, opened from the sign-in button of GameActDialog. Its caller only builds it with a
 * context and shows it; the close button dismisses it.
 */
class SignInDialog(context: Context) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sign_in)
        findViewById<ImageView>(WineMarketViewIds.btn_close)?.setOnClickListener { dismiss() }
    }
}
