/*
 * Shows a title-less, non-cancelable dialog from dialog_splash_no_agreement whose confirm button
 * either hands control to a listener or closes the dialog itself. The companion's show() wires the
 * listener, marks the dialog non-cancelable and adds it under a fixed tag, and dismiss() looks it
 * up again by that same tag. The listener is a plain field that is not kept in arguments, so an
 * instance recreated by the FragmentManager has none, and its button then only dismisses.
 */
package com.weldaza.winemarket.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.ViewClickUtils

class PrivacyDialog : AppCompatDialogFragment() {

    interface PrivacyDialogListener {
        fun onConfirm(dialog: PrivacyDialog)
    }

    var listener: PrivacyDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set here so it is already in place when the dialog is built after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.ConfirmDialog)
        // 这里的savedInstanceState是dialogFragment里的
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The transparent window background drops the default dialog frame so only the inflated
        // layout shows; dialog is null-safe because it may not exist yet.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_splash_no_agreement, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnOk = view.findViewById<TextView>(WineMarketViewIds.btn_ok)
        // When a listener is set, the dialog stays open and the listener decides when to close it,
        // using the dialog passed in; without one, the click dismisses directly.
        ViewClickUtils.setClickListener(btnOk) {
            listener?.let {
                it.onConfirm(this)
            } ?: dismissAllowingStateLoss()
        }
    }

    /**
     * 伴生类：显示与关闭弹窗
     */
    companion object {
        @JvmStatic
        fun show(
            activity: AppCompatActivity, listener: PrivacyDialogListener
        ): PrivacyDialog {
            val dialog = PrivacyDialog()
            dialog.listener = listener
            // With this off, back presses and outside touches cannot close it, so only the button
            // or dismiss() can.
            dialog.isCancelable = false
            // 显示，Tag标签
            dialog.show(activity.supportFragmentManager, "splash_no_agreement_dialog")
            return dialog
        }

        fun dismiss(activity: AppCompatActivity) {
            // The tag must match the one used in show(); the is-check covers both no fragment
            // found and a different fragment type.
            val fm = activity.supportFragmentManager.findFragmentByTag("splash_no_agreement_dialog")
            // fm可能是null
            if (fm is PrivacyDialog) {
                fm.dismissAllowingStateLoss()
            }
        }
    }

}
