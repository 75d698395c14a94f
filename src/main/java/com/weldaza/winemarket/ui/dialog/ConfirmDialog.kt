/*
 * Shows a confirm dialog with a title, a message, an ok button and an optional cancel button, and
 * reports the taps to a Callback. The factory show packs the four texts into a Bundle and sets it
 * as params. It also sets the callback, adds a cancel listener and passes the dialog to
 * DialogManager with a priority. The texts are read in onCreate, which runs on the first show, so
 * params and callback must be set before the dialog is shown; a later change to params is not
 * applied.
 */
package com.weldaza.winemarket.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.ui.common.view.DialogManager

@Deprecated("this class is deprecated!", ReplaceWith("ConfirmDialogFragment", "com.weldaza.winemarket.ui.dialog.ConfirmDialogFragment"))
class ConfirmDialog(context: Context):AppCompatDialog(context) {
    /**
     * Keys read are title, message, okText and cancelText. A missing key or a null value falls
     * back to the defaults in onCreate, and null params means all defaults with no cancel button.
     */
    var params:Bundle?=null
    var callback: Callback?=null
    init {
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        setContentView(R.layout.dialog_confirm)
    }
    /**
     * Keeps the listener in onDismissListener as well as passing it on, so callers can read back
     * which dismiss listener is set.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
        onDismissListener = listener
    }
    var onDismissListener: DialogInterface.OnDismissListener?=null
        private set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getCharSequence gives null both for an absent key and for a key stored with null, as
        // show does, so a null title passed to show still gets the default.
        val title: CharSequence = params?.getCharSequence("title")?: "提示"
        val message: CharSequence = params?.getCharSequence("message")?: "你确定要这么做？"
        val okText: CharSequence? = params?.getCharSequence("okText")?: "确定"
        val cancelText: CharSequence? = params?.getCharSequence("cancelText")
        val dialogTitle  =findViewById<TextView>(WineMarketViewIds.dialog_title)!!
        dialogTitle.text=title
        val dialogMessage  =findViewById<TextView>(WineMarketViewIds.dialog_message)!!
        dialogMessage.text=message
        val btnCancel  =findViewById<TextView>(WineMarketViewIds.btn_cancel)!!
        btnCancel.text=cancelText
        val btnOk  =findViewById<TextView>(WineMarketViewIds.btn_ok)!!
        btnOk.text=okText
        // With no cancel text, for example show called with cancelText null, only the ok button
        // remains.
        if (cancelText==null || cancelText.isEmpty()){
            btnCancel.visibility=View.GONE
        }
        // Dismissing does not reach the cancel listener set in show, so onClickCancel is reported
        // once, here, for one cancel tap.
        btnCancel.setClickListener {
            dismiss()
            callback?.onClickCancel(this@ConfirmDialog)
        }
        btnOk.setClickListener {
            // With a callback the dialog stays open after ok and onClickOk has to dismiss it;
            // without one, ok just closes it.
            if (callback==null){
                dismiss()
            }else{
                callback?.onClickOk(this@ConfirmDialog)
            }
        }
    }
    companion object Factory {
        @Deprecated("this function is deprecated!", ReplaceWith("ConfirmDialogFragment.show(activity, message,title,okText,cancelText,priority,callback)", "com.weldaza.winemarket.ui.dialog.ConfirmDialogFragment"))
        @JvmStatic
        fun show(activity: AppCompatActivity,message: CharSequence?, title: CharSequence?, okText: CharSequence?, cancelText: CharSequence?, priority: Int, callback: Callback?):ConfirmDialog{
            val bundle = Bundle()
            bundle.putCharSequence("title",title)
            bundle.putCharSequence("message",message)
            bundle.putCharSequence("okText",okText)
            bundle.putCharSequence("cancelText",cancelText)
            val confirmDialog=ConfirmDialog(activity)
            confirmDialog.params=bundle
            confirmDialog.callback=callback
            // Only a cancel, such as back or a touch outside, reaches onClickCancel through this
            // listener; a dismissal after ok does not.
            confirmDialog.setOnCancelListener {
                callback?.onClickCancel(confirmDialog)
            }
            DialogManager.getInstance().show2(confirmDialog, priority)
            return confirmDialog
        }
    }
    @Deprecated("this class is deprecated!", ReplaceWith("ConfirmDialogFragment.ConfirmDialogFragmentCallback", "com.weldaza.winemarket.ui.dialog.ConfirmDialogFragment"))
    interface Callback {
        /**
         * Called after the cancel button dismisses the dialog, and also on back or outside-touch
         * cancels when the dialog came from show.
         */
        fun onClickCancel(confirmDialog: ConfirmDialog)
        /**
         * Called on ok without dismissing, so the implementation decides when to close the dialog.
         */
        fun onClickOk(confirmDialog: ConfirmDialog)
    }
}
