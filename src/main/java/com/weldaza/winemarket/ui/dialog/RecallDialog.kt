/*
 * Shows a recall confirmation dialog built the same way as the confirm dialog: factories put texts
 * and colour resource ids into the arguments Bundle and set the listener field, onCreateView
 * inflates the recall layout over a transparent window, and onViewCreated reads the Bundle back,
 * fills the views and wires the buttons. The two factories differ in fragment manager,
 * cancelability and which button is drawn red.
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.setClickListener

/**
 * 撤回确认对话框。
 */
class RecallDialog : AppCompatDialogFragment() {

    /**
     * Button callbacks; onConfirm gets the dialog because the OK handler leaves it open whenever a
     * listener is set.
     */
    interface RecallListener {
        fun onConfirm(dialog: RecallDialog)
        fun onCancel(dialog: RecallDialog)
    }

    var listener: RecallListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ConfirmDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Clears the window background so only the layout's own drawn background shows around the
        // content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_recall, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or null title falls back to the default, so only an empty title hides the
        // title view.
        val title = arguments?.getCharSequence("title") ?: "提示"
        val message = arguments?.getCharSequence("message") ?: "你确定要这么做？"
        val okText = arguments?.getCharSequence("okText") ?: "确定"
        // Null or empty cancelText hides the cancel button, e.g. cancelText = "" leaves only OK
        // visible.
        val cancelText = arguments?.getCharSequence("cancelText")
        // Colour resource ids written by the factories; getColor resolves them only when a context
        // is present, otherwise the colour is 0.
        val okTextColor = arguments?.getInt("okTextColor")
        val cancelTextColor = arguments?.getInt("cancelTextColor")

        view.findViewById<TextView>(WineMarketViewIds.dialog_title).text = title
        view.findViewById<TextView>(WineMarketViewIds.dialog_message).text = message
        view.findViewById<TextView>(WineMarketViewIds.btn_cancel).text = cancelText
        view.findViewById<TextView>(WineMarketViewIds.btn_ok).text = okText
        view.findViewById<TextView>(WineMarketViewIds.btn_ok).setTextColor(
            context?.let { ContextCompat.getColor(it, okTextColor ?: 0) } ?: 0
        )
        view.findViewById<TextView>(WineMarketViewIds.btn_cancel).setTextColor(
            context?.let { ContextCompat.getColor(it, cancelTextColor ?: 0) } ?: 0
        )

        view.findViewById<TextView>(WineMarketViewIds.btn_cancel).visibility =
            if (cancelText.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.findViewById<TextView>(WineMarketViewIds.dialog_title).visibility =
            if (title.isEmpty()) View.GONE else View.VISIBLE

        // Dismisses, then calls onCancel; system dismissal by back or outside touch never reaches
        // this callback.
        view.findViewById<TextView>(WineMarketViewIds.btn_cancel).setClickListener {
            dismissAllowingStateLoss()
            listener?.onCancel(this)
        }

        // Without a listener OK just closes the dialog; with one, closing is up to onConfirm.
        view.findViewById<TextView>(WineMarketViewIds.btn_ok).setClickListener {
            if (listener == null) dismissAllowingStateLoss()
            else listener?.onConfirm(this)
        }
    }

    companion object Factory {
        /**
         * Activity variant: OK text red, cancel text black, and isCancelable left at its default
         * so back and outside touches can close it.
         */
        @JvmStatic
        fun show(
            activity: AppCompatActivity,
            message: CharSequence?,
            title: CharSequence?,
            okText: CharSequence?,
            cancelText: CharSequence?,
            listener: RecallListener?
        ): RecallDialog {
            val args = Bundle().also {
                it.putCharSequence("title", title)
                it.putCharSequence("message", message)
                it.putCharSequence("okText", okText)
                it.putCharSequence("cancelText", cancelText)
                it.putInt("okTextColor", R.color.color_red)
                it.putInt("cancelTextColor", R.color.black)
            }
            val dialog = RecallDialog()
            dialog.listener = listener
            dialog.arguments = args
            dialog.show(activity.supportFragmentManager, "confirm_dialog")
            return dialog
        }

        /**
         * Fragment variant: colours are swapped relative to show, with OK black and cancel red,
         * and the dialog is non-cancelable and attached to the fragment's childFragmentManager
         * under the shared tag.
         */
        @JvmStatic
        fun showFromFragment(
            fragment: Fragment,
            message: CharSequence?,
            title: CharSequence?,
            okText: CharSequence?,
            cancelText: CharSequence?,
            listener: RecallListener?
        ): RecallDialog {
            val args = Bundle().also {
                it.putCharSequence("title", title)
                it.putCharSequence("message", message)
                it.putCharSequence("okText", okText)
                it.putCharSequence("cancelText", cancelText)
                it.putInt("okTextColor", R.color.black)
                it.putInt("cancelTextColor", R.color.color_red)
            }
            val dialog = RecallDialog()
            dialog.listener = listener
            dialog.isCancelable = false
            dialog.arguments = args
            dialog.show(fragment.childFragmentManager, "confirm_dialog")
            return dialog
        }
    }
}
