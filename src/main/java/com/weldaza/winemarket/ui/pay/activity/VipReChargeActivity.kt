/*
 * Shows a support WeChat nickname and number taken from the recharge config in the intent. Tapping
 * copies the number to the clipboard and opens WeChat if it is installed. onCreate sets the layout
 * before initData and the click wiring, since both look up views through the id cache.
 */
package com.weldaza.winemarket.ui.pay.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.Recharge_config
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class VipReChargeActivity : AbstractTitleActivity(), StartupComponent {


    private var rechargeConfig: Recharge_config? = null

    private fun initData() {
        // Reads the extra under PayToWineCoinActivity's key, the same key its VIP row uses when it
        // sends the config. With no config, both text views keep their layout text.
        rechargeConfig = intent.getParcelableExtra(PayToWineCoinActivity.getRechargeConfigKey())
        if (rechargeConfig != null) {
            (cachedView(WineMarketViewIds.tv_tips_name) as TextView).setText(rechargeConfig?.kf_wx_nick)
            (cachedView(WineMarketViewIds.tv_tip_3) as TextView).setText(rechargeConfig?.kf_wx_no)
        }

    }

    private fun viewClickListener() {
        ViewClickUtils.setClickListener(cachedView(WineMarketViewIds.tv_tip_4) as TextView) {
            val wxApi = WXAPIFactory.createWXAPI(this@VipReChargeActivity, AppConfig.instance.getWechatAppId(), false)
            // The number is copied before the install check, so it stays on the clipboard even
            // when WeChat is missing and the toast is shown.
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            cmb?.setPrimaryClip(ClipData.newPlainText("", rechargeConfig?.kf_wx_no))
            if (wxApi.isWXAppInstalled) run {
                wxApi.openWXApp()
            } else {
                Toast.makeText(this, getString(R.string.no_wx), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    // Looks up a view by id, caching the result
    private fun cachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Entries stored as null are looked up again, so only views that were found are reused.
        var view = viewCache!![i]
        if (view == null) {
            view = findViewById(i)
            viewCache!![i] = view
        }
        return view
    }

    override fun getCachedView(i: Int): View? {
        return cachedView(i)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData, because cachedView resolves views with
        // findViewById.
        setContentView(R.layout.activity_vip_recharge)
        initData()
        viewClickListener()
    }
}
