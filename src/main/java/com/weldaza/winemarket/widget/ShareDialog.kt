/*
 * Shows a full-width dialog anchored to the bottom of the screen, built from dialog_shared, with
 * an invite-code line and share buttons. The constructor inflates the layout and applies the
 * window settings. Builder.build then passes in the AppContext and wires the buttons: tv_wx and
 * tv_wxf go to the caller's OnShareListener, tv_pic_1 and tv_pic_2 open QRCodeActivity with type 1
 * or 2, and tv_cancel and close dismiss the dialog. Every findViewById in Builder works only
 * because the content view is set during construction.
 */
package com.weldaza.winemarket.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.ui.share.activity.QRCodeActivity

class ShareDialog(context: Context,themeStyle:Int) : Dialog(context, R.style.bottomDialogStyle) {
    private var appContext: AppContext? = null

    /**
     * initView runs during construction, before setAppContext can be called, so appContext is null
     * here and the invite-code line is filled in later by setAppContext.
     */
    init {
        initView()
    }

    fun initView() {
        val window = this.window!! //得到对话框窗口
        // Clears the decor view's default padding so the MATCH_PARENT width really spans the
        // screen edge to edge.
        window.decorView.setPadding(0, 0, 0, 0) //设置边距
        val wl = window.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度
            height = WindowManager.LayoutParams.WRAP_CONTENT //设置高度
            gravity = Gravity.BOTTOM
        }
        window.attributes = wl
        // Must come before showInviteCode and before any findViewById call, since tv_inviteno
        // exists only after the layout is set.
        setContentView(R.layout.dialog_shared)

        showInviteCode()
        setCanceledOnTouchOutside(true) //设置点击外部可取消显示
    }

    /**
     * Leaves the label untouched when appContext or its loginBean is null. Otherwise it writes the
     * my_inviteno string followed by invite_code.
     */
    private fun showInviteCode() {
        if (appContext?.loginBean != null) {
            findViewById<TextView>(R.id.tv_inviteno).text =
                (context.getString(R.string.my_inviteno) + appContext?.loginBean?.invite_code
                    ?: "")
        }
    }

    /**
     * Can be called again at any time; the label is refreshed immediately.
     */
    fun setAppContext(appContext: AppContext?) {
        this.appContext = appContext
        showInviteCode()
    }

    /**
     * Collects the share listener and picture-button visibility, then build assembles a ready
     * dialog that the caller still has to show.
     */
    class Builder(val context: Context, private val appContext: AppContext) {
        private var listener: OnShareListener? = null
        private var picVisible = true
        fun setListener(listener: OnShareListener): Builder {
            this.listener = listener
            return this
        }

        fun setPicVisible(picVisible: Boolean): Builder {
            this.picVisible = picVisible
            return this
        }

        fun build(): ShareDialog {
            val dialog = ShareDialog(
                context,
                R.style.custom_dialog2
            )
            // Set after construction; setAppContext fills in the invite-code text.
            dialog.setAppContext(appContext)
            // GONE removes both picture buttons from the layout entirely, not just from view.
            val visibility = if (picVisible) View.VISIBLE else View.GONE
            dialog.findViewById<TextView>(R.id.tv_pic_1).visibility = visibility
            dialog.findViewById<TextView>(R.id.tv_pic_2).visibility = visibility
            dialog.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(
                CancelClickListener(dialog)
            )
            dialog.findViewById<TextView>(R.id.tv_wx)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // With no listener set, the click does nothing and the dialog stays open.
                        // The listener receives the dialog so it can dismiss it itself.
                        listener?.onWxClick(dialog)
                    }
                })
            dialog.findViewById<TextView>(R.id.tv_wxf)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        listener?.onWxFriendClick(dialog)
                    }
                })
            dialog.findViewById<TextView>(R.id.tv_pic_1).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Type 1 dismisses the dialog before starting the activity, while type 2 does
                    // it in the opposite order; both close the dialog and open QRCodeActivity.
                    val intent = Intent(context, QRCodeActivity::class.java).putExtra("type",1)
                    dialog.dismiss()
                    context.startActivity(intent)
                }
            })
            dialog.findViewById<TextView>(R.id.tv_pic_2).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    context.startActivity(Intent(context, QRCodeActivity::class.java).putExtra("type",2))
                    dialog.dismiss()
                }
            })
            dialog.findViewById<View>(R.id.close).setOnClickListener(CloseClickListener(dialog))
            return dialog
        }

        /**
         * Callbacks for the tv_wxf and tv_wx buttons. Neither dismisses the dialog on its own.
         */
        interface OnShareListener {
            fun onWxFriendClick(dialog: Dialog)
            fun onWxClick(dialog: Dialog)
        }

        /**
         * Cancel and close both only dismiss the dialog, with no listener callback.
         */
        internal class CancelClickListener(private val dialog: ShareDialog) : View.OnClickListener {

            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        }

        internal class CloseClickListener(private val dialog: ShareDialog) : View.OnClickListener {

            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        }
    }
}
