/*
 * Shows the customer-service WeChat contact for recharging game coins, taken from a
 * Recharge_config parcelable passed in the intent, and lets the user copy that WeChat number and
 * jump to WeChat. onCreate inflates the layout, then bindRechargeConfig fills in the nick, the
 * number and an optional QR code, then setupWechatCopyButton wires the copy action, which reads
 * rechargeConfig again at click time. Views are reached through getCachedView, which keeps
 * findViewById results in a lazily created map.
 */
package com.weldaza.winemarket.ui.game.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.Recharge_config
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.util.ImageLoadUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.HashMap

/**
 * 游戏币充值页面
 */
class GameVipReChargeActivity : AbstractTitleActivity(),StartupComponent {
    /**
     * Set once in bindRechargeConfig and read again by the click handler, so the copied number is
     * the one bound when the page opened.
     */
    private var rechargeConfig: Recharge_config? = null

    /**
     * 初始化控件 - 绑定充值配置数据
     */
    private fun bindRechargeConfig() {
        rechargeConfig = intent.getParcelableExtra(PayToGameCoinActivity.rechargeConfigKey)
        if (rechargeConfig != null) {
            val tv_tips_name = getCachedView(WineMarketViewIds.tv_tips_name) as TextView
            tv_tips_name.text = rechargeConfig?.kf_wx_nick
            val tv_tip_3 = getCachedView(WineMarketViewIds.tv_tip_3) as TextView
            tv_tip_3.text = rechargeConfig?.kf_wx_no

            // The enclosing null check guarantees a value here; an empty kf_qrcode leaves the QR
            // container at whatever visibility the layout gives it.
            val config = rechargeConfig!!
            if (config.kf_qrcode.isNotEmpty()) {
                val codeContainer = getCachedView(WineMarketViewIds.code_container) as LinearLayout
                codeContainer.visibility = View.VISIBLE
                ImageLoadUtils.loadImage(
                    this, config.kf_qrcode,
                    getCachedView(WineMarketViewIds.iv_code) as ImageView
                )
            }
        }
        // Set outside the null check, so the prompt shows even when no config arrived.
        val tv_tips_1 = getCachedView(WineMarketViewIds.tv_tips_1) as TextView
        tv_tips_1.text = "微信支付请添加微信："
    }

    /**
     * 复制客服微信号并打开微信，未安装微信时提示
     */
    private fun setupWechatCopyButton() {
        ViewClickUtils.setClickListener(getCachedView(WineMarketViewIds.tv_tip_4) as TextView) {
            val api = WXAPIFactory.createWXAPI(
                this@GameVipReChargeActivity,
                AppConfig.instance.wechatAppId, false
            )
            // The clipboard is filled before the installed check, so the number is copied even
            // when WeChat is missing and only the toast follows.
            val clipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
            clipboardManager?.setPrimaryClip(
                ClipData.newPlainText("", rechargeConfig?.kf_wx_no)
            )
            if (api.isWXAppInstalled) {
                api.openWXApp()
            } else {
                val toast = Toast.makeText(this@GameVipReChargeActivity, getString(R.string.no_wx), Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before bindRechargeConfig, because getCachedView relies on findViewById
        // against this layout.
        setContentView(R.layout.activity_vip_recharge)
        bindRechargeConfig()
        setupWechatCopyButton()
    }

    private var viewCache52: HashMap<Int, View?>? = null

    override fun getCachedView(i: Int): View? {
        if (viewCache52 == null) {
            viewCache52 = HashMap<Int, View?>()
        }
        // A null entry means either not yet looked up or not found, so a missing view is searched
        // for again on every call.
        var view = viewCache52!![i]
        if (view == null) {
            view = findViewById(i)
            viewCache52!!.put(i, view)
        }
        return view
    }
}
