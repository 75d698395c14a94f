/*
 * Shows a screen with a fixed title, a back icon that closes it, and a button that opens the phone
 * dialer with a set number filled in. The base class's toolbar and status bar handling are
 * switched off here.
 */
package com.weldaza.winemarket.ui.replace_drive

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.setOnSafeClickListener
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.util.ToastUtils

class ReplaceDriveActivity : BaseRootActivity() {

    override fun getLayoutId(): Int = R.layout.activity_replace_drive_layout

    override fun initViews() {}

    override fun initData() {
        findViewById<TextView>(WineMarketViewIds.tv_title).text = "代驾"
        findViewById<ImageView>(WineMarketViewIds.icon_back).setOnClickListener { finish() }
        findViewById<LinearLayout>(WineMarketViewIds.btn_to_phone).setOnSafeClickListener {
            try {
                // ACTION_DIAL only opens the dialer with the number ready, so the user still
                // places the call. If no app handles it, the exception is caught below and a toast
                // is shown.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + "000-00000000")
                startActivity(intent)
            }catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showToast(this, "数据错误")
            }
        }
    }

    override fun isToolbarEnabled(): Boolean = false

    override fun isStatusBarEnabled(): Boolean = false
}
