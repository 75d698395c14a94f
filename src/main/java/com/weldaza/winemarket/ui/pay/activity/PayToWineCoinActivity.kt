/*
 * Lets the user pay for a wine-coin amount passed in the launching intent, choosing between Alipay
 * and WeChat Pay, and links to a VIP recharge screen. onCreate inflates the binding, then initData
 * reads the intent extras, creates the WeChat API and the view model and wires the clicks, and
 * initView uses the recharge config to show or hide each payment row and set the first selection.
 * Tapping pay asks the view model for an order, and its LiveData observers pass the returned
 * parameters to startWxPay or startAliPay. The Alipay result comes back from a worker thread
 * through the handler, which broadcasts success and closes the screen.
 */
package com.weldaza.winemarket.ui.pay.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.alipay.sdk.app.PayTask
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.AliPayBean
import com.weldaza.winemarket.bean.Recharge_config
import com.weldaza.winemarket.bean.WxPayBean
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.databinding.PriceItemBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.PayViewModel
import com.weldaza.winemarket.ui.pay.alipay.PayResultParser
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.game.activity.GameVipReChargeActivity
import com.weldaza.winemarket.ui.mine.view.ChooseWineCoinActivity
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.getLiveData
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals

class PayToWineCoinActivity : AbstractTitleActivity(), StartupComponent {

    /**
     * Must be assigned before initData runs, because ViewModelProviders.of reads it there and an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var viewModel: PayViewModel? = null

    /**
     * wineCoin is what the pay click sends to the view model as the order amount; money only
     * drives the price shown through the binding.
     */
    private var wineCoin: String = ""
    private var money: String = ""
    /**
     * Holds the intent extra keys shared with other screens (VipReChargeActivity reads the
     * recharge config key) and a static reference to the live screen.
     */
    companion object {
        private var wineKey: String = "wine_currency"
        private var moneyKey: String = "moneny"
        private var instance: PayToWineCoinActivity? = null
        private var rechargeConfigKey: String = "Recharge_config"
        private var fromPayKey: String = "isFromPayAcitivity"

        /**
         * Packs the four values under the companion keys, which initData and initView read back
         * with the same keys. A null rechargeConfig is allowed, and initView then shows every row.
         */
        fun start(context: Context, money: String, wine: String, rechargeConfig: Recharge_config?, fromPay: Boolean) {
            AnkoInternals.internalStartActivity(context, PayToWineCoinActivity::class.java, arrayOf(getMoneyKey() to money,
                    getWineKey() to wine, getRechargeConfigKey() to rechargeConfig, getFromPayKey() to fromPay))

        }


        fun getInstance(): PayToWineCoinActivity? {
            return instance
        }

        fun getWineKey(): String {
            return wineKey
        }

        fun getMoneyKey(): String {
            return moneyKey
        }

        fun getRechargeConfigKey(): String {
            return rechargeConfigKey
        }

        fun getFromPayKey(): String {
            return fromPayKey
        }
    }

    private var rechargeConfig: Recharge_config? = null

    private var alipaySelected: Boolean = false
    private var wxApi: IWXAPI? = null
    private var fromPay: Boolean = false


    private var binding: PriceItemBinding? = null
    private var viewCache: HashMap<Int, View?>? = null

    // Looks up a view by id, caching the result
    private fun cachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null entry, whether never looked up or stored as null because findViewById found
        // nothing, triggers a fresh lookup, so the cache only saves repeated successful lookups.
        var view = viewCache!![i]
        if (view == null) {
            view = findViewById(i)
            viewCache!![i] = view
        }
        return view
    }
    
    /**
     * Gives the base class the same id cache.
     */
    override fun getCachedView(i: Int): View? {
        return cachedView(i)
    }
    

    override fun onDestroy() {
        // Clears the static reference only while it still points at this screen, so destroying an
        // older instance does not wipe a newer one registered in initData.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: initData sets the price on binding, so binding must exist first. initView
        // observes viewModel, which initData creates; if initView ran first, the ?. calls would
        // skip both observers without error.
        binding = inflateBinding(R.layout.activity_wine_coin_pay)
        initData()
        initView()
    }

    private fun initView() {
        // A missing extra leaves rechargeConfig null, and each visibility check below then falls
        // to its visible branch.
        rechargeConfig = intent.getParcelableExtra(rechargeConfigKey)
        val wxPayBeanValue = viewModel?.wxPayBean

        // The loading dialog is dismissed on every result. Success with data starts WeChat Pay,
        // and a failure with an error shows it.
        wxPayBeanValue?.observe(this, object : Observer<DisplayView<WxPayBean>> {
            override fun onChanged(displayView: DisplayView<WxPayBean>) {
                LoadingDialog.dismiss(this@PayToWineCoinActivity)
                if (displayView.success) {
                    displayView.data?.let { startWxPay(it) }
                } else displayView.error?.let {
                    ErrorHandler.showError(this@PayToWineCoinActivity, it)
                }
            }
        })


        val aliPayBeanValue = viewModel?.aliPayBean

        aliPayBeanValue?.observe(this, object : Observer<DisplayView<AliPayBean>> {
            override fun onChanged(displayView: DisplayView<AliPayBean>) {
                LoadingDialog.dismiss(this@PayToWineCoinActivity)
                if (displayView.success) {
                    // Only the pay_params string is forwarded, so a success without params just
                    // dismisses the dialog.
                    displayView.data?.pay_params?.let { startAliPay(it) }
                } else displayView.error?.let {
                    ErrorHandler.showError(this@PayToWineCoinActivity, it)
                }
            }
        })
        // The VIP row is hidden only when a config exists and its show_vip_recharge flag is false.
        if (rechargeConfig != null&&!rechargeConfig!!.show_vip_recharge) {
            (cachedView(WineMarketViewIds.rl_vippay) as RelativeLayout).setVisibility(View.GONE)
        } else {(cachedView(WineMarketViewIds.rl_vippay) as RelativeLayout)?.setVisibility(View.VISIBLE)}
        // The three blocks run in this order, and the WeChat block below sets alipaySelected last,
        // so the value assigned here is always overwritten.
        if (rechargeConfig != null&&!rechargeConfig!!.show_alipay) {
            (cachedView(WineMarketViewIds.rl_alipay) as RelativeLayout).setVisibility(View.GONE)
            alipaySelected = false
        } else {(cachedView(WineMarketViewIds.rl_alipay) as RelativeLayout)?.setVisibility(View.VISIBLE)
            alipaySelected = true
        }

        // This assignment decides the first choice: with both rows shown, alipaySelected ends
        // false and WeChat is preselected. Only when show_wxpay is false does Alipay start
        // selected.
        if (rechargeConfig != null&&!rechargeConfig!!.show_wxpay) {
            (cachedView(WineMarketViewIds.rl_wxpay) as RelativeLayout).setVisibility(View.GONE)
            alipaySelected = true
        } else {
            (cachedView(WineMarketViewIds.rl_wxpay) as RelativeLayout).setVisibility(View.VISIBLE)
            alipaySelected = false
        }

        // Syncs the two selection icons with the final flag, replacing the WeChat preselection
        // made in initData.
        if (alipaySelected) {
            (cachedView(WineMarketViewIds.iv_aliselect) as ImageView).setSelected(true)
            (cachedView(WineMarketViewIds.iv_wxselect) as ImageView).setSelected(false)
        } else {
            (cachedView(WineMarketViewIds.iv_aliselect) as ImageView).setSelected(false)
            (cachedView(WineMarketViewIds.iv_wxselect) as ImageView).setSelected(true)
        }

    }

    private fun initData() {
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.instance.getWechatAppId(), false)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PayViewModel::class.java)
        fromPay = intent.getBooleanExtra(fromPayKey, false)
        // Stored statically so getInstance() can reach the live screen from elsewhere, until it is
        // destroyed.
        instance = this
        // Both extras are read with !!, so a launch without them throws; start always puts both
        // because its parameters are non-null Strings.
        money = intent.getStringExtra(moneyKey)!!
        wineCoin = intent.getStringExtra(wineKey)!!
        // An empty amount becomes "0" so toFloat does not throw. Any other non-numeric text still
        // throws NumberFormatException.
        if (money == "") {
            money = "0"
        }
        binding?.setPrice(money.toFloat())
        (cachedView(WineMarketViewIds.iv_wxselect) as ImageView).setSelected(true)
        viewClickListener()
    }

    private fun viewClickListener() {
        // A request goes out only when the chosen row is visible and its icon is selected. The
        // WeChat branch first checks that the app is installed and otherwise shows a toast; the
        // Alipay branch has no such check.
        ViewClickUtils.setClickListener(cachedView(WineMarketViewIds.tv_pay) as TextView) {
            if (alipaySelected) {
                if ((cachedView(WineMarketViewIds.rl_alipay) as RelativeLayout).visibility == View.VISIBLE) {

                    if ((cachedView(WineMarketViewIds.iv_aliselect) as ImageView).isSelected) {
                        viewModel?.aliPayWineCoin(wineCoin,
                                AppConfig.instance.getAlipayPayType())
                    }
                }

            } else {
                if (wxApi != null &&wxApi!!.isWXAppInstalled) {
                    if ((cachedView(WineMarketViewIds.rl_wxpay) as RelativeLayout).visibility == View.VISIBLE) {
                        if ((cachedView(WineMarketViewIds.iv_wxselect) as ImageView).isSelected) {
                            viewModel?.wxPayWineCoin(wineCoin,
                                    AppConfig.instance.getWechatPayType())
                        }
                    }

                } else {
                    Toast.makeText(this, getString(R.string.no_wx), Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Tapping a row switches alipaySelected and both icons; tapping the row that is already
        // selected does nothing.
        ViewClickUtils.setClickListener(cachedView(WineMarketViewIds.rl_alipay) as RelativeLayout) {
            if (!alipaySelected) {
                alipaySelected = true
                (cachedView(WineMarketViewIds.iv_aliselect) as ImageView).setSelected(true)
                (cachedView(WineMarketViewIds.iv_wxselect) as ImageView).setSelected(false)
            }

        }
        ViewClickUtils.setClickListener(cachedView(WineMarketViewIds.rl_wxpay) as RelativeLayout) {
            if (alipaySelected) {
                alipaySelected = false
                (cachedView(WineMarketViewIds.iv_aliselect) as ImageView).setSelected(false)
                (cachedView(WineMarketViewIds.iv_wxselect) as ImageView).setSelected(true)
            }

        }
        ViewClickUtils.setClickListener(cachedView(WineMarketViewIds.rl_vippay) as RelativeLayout) {

            // Opens the VIP screen with the same config under the shared key.
            AnkoInternals.internalStartActivity(this@PayToWineCoinActivity, GameVipReChargeActivity::class.java, arrayOf(getRechargeConfigKey() to rechargeConfig))
        }

    }


    //发起微信支付
    fun startWxPay(bean: WxPayBean) {
        // Copies each pay_params field into the PayReq; if pay_params is null, every field is sent
        // as null. This method only sends the request, and nothing in this activity handles the
        // WeChat result.
        val req = PayReq()
        req.appId = bean.pay_params?.appid
        req.partnerId = bean.pay_params?.partnerid
        req.prepayId = bean.pay_params?.prepayid
        req.nonceStr = bean.pay_params?.noncestr
        req.timeStamp = bean.pay_params?.timestamp
        req.packageValue = bean.pay_params?.packageX
        req.sign = bean.pay_params?.sign
        req.extData = "android_pay"
        wxApi?.sendReq(req)

    }

    //发起支付宝支付实现

    private val handlerWhat = 1

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                handlerWhat -> {
                    // msg.obj is the map returned by payV2, cast without a check.
                    val payResult = PayResultParser(msg.obj as Map<String, String>)
                    val resultStatus = payResult.getResultStatus()
                    val toastText: String
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, listeners are notified through two LiveDataBus keys and one
                        // EventBus event before the screen closes.
                        LiveDataBus.getInstance().getLiveData<Any>(BroadcastActions.instance.getPaySuccessKey()).postValue(ResultStatus.instance.getSuccessCode())
                        EventBus.getDefault().post(BroadcastActions.instance.getPaySuccessEvent())
                        LiveDataBus.getInstance().getLiveData<Any>(BroadcastActions.instance.getRechargeSuccessKey()).postValue(ResultStatus.instance.getSuccessCode())

                        // When this screen was opened from the payment flow, the coin-choice
                        // screen is closed too, so going back skips it.
                        if (fromPay) {
                            ChooseWineCoinActivity.getInstance()?.finish()
                        }
                        finish()
                        toastText = getString(R.string.pay_success)
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        toastText = getString(R.string.pay_cancel)
                    } else {
                        toastText = getString(R.string.pay_fail)
                    }
                    val toast = Toast.makeText(this@PayToWineCoinActivity, toastText, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        }
    }

    fun startAliPay(payParams: String) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result goes
        // through handler so that UI work happens on the main thread.
        kotlin.concurrent.thread {
            val alipay = PayTask(this@PayToWineCoinActivity)
            val result = alipay.payV2(payParams, true)
            val msg = Message()
            msg.what = handlerWhat
            msg.obj = result
            handler.sendMessage(msg)
        }
    }
}
