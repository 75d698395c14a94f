/*
 * Wraps a loading dialog widget in a DialogFragment and offers static show and dismiss helpers
 * that find it again by the tag "loading_dialog". show stores a "cancelable" flag in the
 * fragment's arguments and sets an optional dismiss listener. onCreateDialog later reads the flag
 * back and applies it to both the widget and the fragment. The Fragment overloads forward to the
 * fragment's activity, and a null activity makes the helpers do nothing.
 */
package com.weldaza.winemarket.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.JvmStatic

/**
 * 类名：LoadingDialog
 * 描述：加载弹窗
 */

class LoadingDialog : AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If there are no arguments or the key is missing, the dialog is cancelable.
        val isCancelable = if (arguments != null) {
            arguments?.getBoolean("cancelable", true) ?: true
        } else {
            true
        }
        val dialog = com.weldaza.winemarket.widget.LoadingDialog(activity)
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(isCancelable)
        // The fragment's own cancelable flag is kept in line with the dialog, because
        // DialogFragment applies its flag to the dialog it manages.
        setCancelable(isCancelable)
        return dialog
    }

    /**
     * This listener is not stored in the arguments, so a fragment rebuilt by the system from its
     * arguments has no listener.
     */
    private var dismissListener: ((DialogInterface) -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class has handled the dismissal.
        dismissListener?.invoke(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun dismiss(fragment: androidx.fragment.app.Fragment) {
            val fragmentActivity = fragment.activity
            dismiss(fragmentActivity)
        }

        @JvmStatic
        fun show(
            fragment: androidx.fragment.app.Fragment,
            cancelable: Boolean = true,
            listener: ((DialogInterface) -> Unit)? = null
        ) {
            val fragmentActivity = fragment.activity
            show(fragmentActivity, cancelable, listener)
        }

        @JvmStatic
        fun dismiss(activity: FragmentActivity?) {
            activity?.let {
                val fragmentManager = it.supportFragmentManager
                // The tag must match the one used in show, and the class check ignores any other
                // fragment that has the same tag.
                val fragment = fragmentManager.findFragmentByTag("loading_dialog")
                if (fragment != null && fragment is LoadingDialog)
                    // The state-loss variant lets this run even after the activity has saved its
                    // state.
                    fragment.dismissAllowingStateLoss()
            }
        }

        @JvmStatic
        fun show(
            activity: FragmentActivity?,
            cancelable: Boolean = true,
            listener: ((DialogInterface) -> Unit)? = null
        ) {
            activity?.let {
                val fragmentManager = it.supportFragmentManager
                val fragment = LoadingDialog()
                val bundle = Bundle()
                bundle.putBoolean("cancelable", cancelable)
                fragment.arguments = bundle
                if (listener != null)
                    // The Dialog object is built only inside onCreateDialog, after show runs, so
                    // the listener is kept on the fragment and called from onDismiss.
                    fragment.dismissListener = listener
                // show commits a fragment transaction, and onCreateDialog runs later, when the
                // fragment manager carries it out.
                fragment.show(fragmentManager, "loading_dialog")
            }
        }
    }
}
