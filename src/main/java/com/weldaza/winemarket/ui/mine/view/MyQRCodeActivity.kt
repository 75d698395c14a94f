/*
 * Shows the logged-in user's invite QR code and lets it be shared as an image through ShareDialog.
 * onCreate inflates the binding, then initData fills in the head image and invite code and builds
 * the share dialog, and createQRCode renders the code from the invite URL. Each share handler
 * captures ll_qrcode_info as a bitmap at tap time, so the shared image matches what is on screen
 * at that moment.
 */
package com.weldaza.winemarket.ui.mine.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.databinding.InviteShareBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.QrCodeUtils
import com.weldaza.winemarket.util.ShareHelper
import com.weldaza.winemarket.widget.ShareDialog
import kotlinx.android.synthetic.main.activity_my_qrcode.*
import org.jetbrains.anko.startActivity

/**
 * @Description: 我的二维码
 */

class MyQRCodeActivity : AbstractActivity(), StartupComponent {
    private var presenter: InviteShareBinding? = null
    private var shareDialog: ShareDialog? = null
    /**
     * An empty value means no head image was passed in, and initData then shows the default logo.
     */
    private var headImageUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = inflateBinding<InviteShareBinding>(R.layout.activity_my_qrcode)
        initData()
        createQRCode()
    }

    private fun createQRCode() {
        // This is null when there is no login bean, and it is passed unchanged to buildInviteUrl.
        val inviteCode = appContext?.loginBean?.invite_code
        val copyText = AppUtils.buildInviteUrl(inviteCode)
        // Builds a 400 by 400 pixel bitmap.
        val qcbitmap = QrCodeUtils.createQrCode(copyText, 400, 400)
        iv_qrcode.setImageBitmap(qcbitmap)
    }

    private fun initData() {
        // A missing extra becomes an empty string.
        headImageUrl = intent.getStringExtra("headImageUrl") ?: ""
        if (appContext?.loginBean != null) {
            presenter?.inviteCode = appContext?.loginBean?.invite_code
            appContext?.loginBean?.invite_code
        }
        if (headImageUrl.isNotEmpty()) {
            presenter?.headImageUrl = headImageUrl
        } else {
            riv_head.setImageDrawable(resources.getDrawable(R.drawable.icon_head_logo))
        }
        // A fresh AppContext is used only when appContext is null.
        val builder = ShareDialog.Builder(this, appContext ?: AppContext())
        builder.setPicVisible(false)
        // Both handlers follow the same steps: create a new ShareHelper, choose the target, attach
        // a fresh capture, share, then dismiss the dialog.
        builder.setListener(object : ShareDialog.Builder.OnShareListener {
            override fun onWxFriendClick(dialog: Dialog) {
                val shareHelper = ShareHelper(this@MyQRCodeActivity)
                shareHelper.toWxFriend()
                shareHelper.setBitmap(captureQRCode(this@MyQRCodeActivity))
                shareHelper.share()
                dialog.dismiss()
            }

            override fun onWxClick(dialog: Dialog) {
                val shareHelper = ShareHelper(this@MyQRCodeActivity)
                shareHelper.toWxTimeline()
                shareHelper.setBitmap(captureQRCode(this@MyQRCodeActivity))
                shareHelper.share()
                dialog.dismiss()
            }
        })
        shareDialog = builder.build()
        initListeners()
    }

    fun initListeners() {
        ViewClickUtils.setClickListener(iv_back) { finish() }
        ViewClickUtils.setClickListener(iv_share) {
            // The share dialog opens only for a logged-in user; anyone else is sent to the login
            // screen.
            if (appContext?.loginBean != null) {
                AppUtils.toggleDialog(shareDialog)
            } else {
                startActivity<LoginChooseActivity>()
            }
        }
    }

    /**
     * 用于截屏保存成图片
     */
    fun captureQRCode(activity: Activity): Bitmap {
        // The drawing cache is on only long enough for createBitmap to read it, then it is turned
        // off again.
        ll_qrcode_info.isDrawingCacheEnabled = true
        // Both specs are UNSPECIFIED, so the view measures itself at its full wanted size.
        ll_qrcode_info.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val b = Bitmap.createBitmap(ll_qrcode_info.drawingCache)
        ll_qrcode_info.isDrawingCacheEnabled = false
        return b
    }
}
