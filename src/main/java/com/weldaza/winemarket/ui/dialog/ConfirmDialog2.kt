/*
 * Shows a two-button confirm dialog whose texts and button colours travel in the fragment
 * arguments Bundle, while the listener is a plain field set by the factory methods before show.
 * The companion factories build the Bundle, attach the listener, optionally make the dialog
 * non-cancelable and show it on an activity's or fragment's manager. onCreate sets the style,
 * onCreateView clears the window background and inflates the layout, and onViewCreated reads the
 * Bundle back, fills the views and wires the two buttons. Colours are stored as colour resource
 * ids and only resolved to colour values once a context exists.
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
 * 通用确认/取消对话框。
 */
class ConfirmDialog2 : AppCompatDialogFragment() {

    /**
     * Callbacks for the two buttons; onConfirm receives the dialog so the receiver can dismiss it,
     * since the OK handler does not dismiss when a listener is set.
     */
    interface ConfirmListener {
        fun onConfirm(dialog: ConfirmDialog2)
        fun onCancel(dialog: ConfirmDialog2)
    }

    /**
     * Set by the factories right after construction; when null, the OK button simply dismisses and
     * the cancel button only dismisses.
     */
    var listener: ConfirmListener? = null

    /**
     * setStyle runs before super.onCreate so the no-title style and theme are in place before
     * DialogFragment builds its Dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ConfirmDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The Dialog already exists here, so its window background can be made transparent and
        // only the inflated layout's own background is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A title key holding null, including a factory call with title = null, falls back to the
        // default text, so the title is hidden only when an empty string is passed; e.g. title =
        // "" gives an empty CharSequence and the visibility check below sets GONE.
        val title = arguments?.getCharSequence("title") ?: "提示"
        val message = arguments?.getCharSequence("message") ?: "你确定要这么做？"
        val okText = arguments?.getCharSequence("okText") ?: "确定"
        // No default here: a null or empty cancelText hides the cancel button below, leaving a
        // single OK button.
        val cancelText = arguments?.getCharSequence("cancelText")
        // These are colour resource ids, not colour values; they are resolved through
        // ContextCompat.getColor, and a null context yields 0 as the text colour.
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

        // Dismisses first, then notifies; back-press or outside-touch dismissal never reaches
        // onCancel, since only this button calls it.
        view.findViewById<TextView>(WineMarketViewIds.btn_cancel).setClickListener {
            dismissAllowingStateLoss()
            listener?.onCancel(this)
        }

        // With a listener, the dialog stays open after onConfirm until the listener dismisses it.
        view.findViewById<TextView>(WineMarketViewIds.btn_ok).setClickListener {
            if (listener == null) dismissAllowingStateLoss()
            else listener?.onConfirm(this)
        }
    }

    companion object Factory {
        /**
         * Activity variant with default texts and black OK / red cancel colours; unlike the other
         * factories it leaves isCancelable at its default, so back and outside touches can close
         * it without any callback.
         */
        @JvmStatic
        fun showDialog(
            activity: AppCompatActivity,
            message: CharSequence? = null,
            title: CharSequence? = null,
            okText: CharSequence? = "确认",
            cancelText: CharSequence? = "取消",
            listener: ConfirmListener? = null
        ): ConfirmDialog2 {
            val args = Bundle().also {
                it.putCharSequence("title", title)
                it.putCharSequence("message", message)
                it.putCharSequence("okText", okText)
                it.putCharSequence("cancelText", cancelText)
                it.putInt("okTextColor", R.color.black)
                it.putInt("cancelTextColor", R.color.color_red)
            }
            val dialog = ConfirmDialog2()
            dialog.listener = listener
            dialog.arguments = args
            dialog.show(activity.supportFragmentManager, "confirm_dialog")
            return dialog
        }

        /**
         * Takes explicit colour resource ids and makes the dialog non-cancelable, so it closes
         * only through its buttons or the listener.
         */
        @JvmStatic
        fun showWithColors(
            activity: AppCompatActivity,
            message: CharSequence?,
            title: CharSequence?,
            okText: CharSequence?,
            cancelText: CharSequence?,
            okTextColor: Int,
            cancelTextColor: Int,
            listener: ConfirmListener?
        ): ConfirmDialog2 {
            val args = Bundle().also {
                it.putCharSequence("title", title)
                it.putCharSequence("message", message)
                it.putCharSequence("okText", okText)
                it.putCharSequence("cancelText", cancelText)
                it.putInt("okTextColor", okTextColor)
                it.putInt("cancelTextColor", cancelTextColor)
            }
            val dialog = ConfirmDialog2()
            dialog.listener = listener
            dialog.isCancelable = false
            dialog.arguments = args
            dialog.show(activity.supportFragmentManager, "confirm_dialog")
            return dialog
        }

        /**
         * Delegates to showFromFragmentWithColors with black OK and red cancel colours, so dialogs
         * shown this way are non-cancelable.
         */
        @JvmStatic
        fun showFromFragment(
            fragment: Fragment,
            message: CharSequence? = null,
            title: CharSequence? = null,
            okText: CharSequence? = "确认",
            cancelText: CharSequence? = "取消",
            listener: ConfirmListener? = null
        ): ConfirmDialog2 = showFromFragmentWithColors(
            fragment, message, title, okText, cancelText,
            R.color.black, R.color.color_red,
            listener = listener
        )

        /**
         * Same as showFromFragment under the caller's names: leftText is the confirm button's
         * text, rightText the cancel button's. The listener comes second so that positional calls
         * still reach the overload above; callers name these parameters.
         */
        @JvmStatic
        fun showFromFragment(
            fragment: Fragment,
            confirmListener: ConfirmListener?,
            title: CharSequence?,
            content: CharSequence?,
            leftText: CharSequence?,
            rightText: CharSequence?
        ): ConfirmDialog2 = showFromFragment(
            fragment, message = content, title = title, okText = leftText,
            cancelText = rightText, listener = confirmListener
        )

        /**
         * Shows on the fragment's childFragmentManager, which ties the dialog to that fragment's
         * lifecycle; every factory uses the same tag, so findFragmentByTag cannot tell two open
         * dialogs apart.
         */
        @JvmStatic
        fun showFromFragmentWithColors(
            fragment: Fragment,
            message: CharSequence?,
            title: CharSequence?,
            okText: CharSequence?,
            cancelText: CharSequence?,
            okTextColor: Int,
            cancelTextColor: Int,
            listener: ConfirmListener?
        ): ConfirmDialog2 {
            val args = Bundle().also {
                it.putCharSequence("title", title)
                it.putCharSequence("message", message)
                it.putCharSequence("okText", okText)
                it.putCharSequence("cancelText", cancelText)
                it.putInt("okTextColor", okTextColor)
                it.putInt("cancelTextColor", cancelTextColor)
            }
            val dialog = ConfirmDialog2()
            dialog.listener = listener
            dialog.isCancelable = false
            dialog.arguments = args
            dialog.show(fragment.childFragmentManager, "confirm_dialog")
            return dialog
        }
    }
}
