/*
 * Lets the user buy game currency with Alipay or WeChat Pay. initData must run before
 * setupPayOptions, because it creates the view model whose LiveData that method observes; it also
 * reads the amount extras and wires the click handlers. Tapping pay asks the view model for an
 * order. The observers then either hand the WeChat parameters to the WeChat API or run the Alipay
 * task on a worker thread. That thread's result comes back through paymentHandler, which shows a
 * toast and, on success, notifies other screens and closes.
 */
package com.weldaza.winemarket.ui.game.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.alipay.sdk.app.PayTask
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.Recharge_config
import com.weldaza.winemarket.bean.WxPayBean
import com.weldaza.winemarket.click.onClick
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.databinding.PriceItemBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.PayViewModel
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.pay.alipay.PayResultParser
import com.weldaza.winemarket.util.LiveDataBus
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.jetbrains.anko.internals.AnkoInternals
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class PayToGameCoinActivity : AbstractTitleActivity(), StartupComponent {
    companion object {
        val rechargeConfigKey = "Recharge_config"
        val fromPayKey = "isFromPayAcitivity"
        val MONENEY_KEY = "moneny"
        val WINE_KEY = "wine_currency"
        /**
         * Puts the four values in the intent extras under the companion keys; initData and
         * setupPayOptions read them back under the same keys.
         */
        fun start2(
            context: Context, money: String, wine_currency: String, rechargeConfig: Recharge_config?, fromPay: Boolean) {
            AnkoInternals.internalStartActivity(
                context,
                PayToGameCoinActivity::class.java,
                arrayOf(
                    MONENEY_KEY to money,
                    WINE_KEY to wine_currency,
                    rechargeConfigKey to rechargeConfig,
                    fromPayKey to fromPay))
        }
    }

    /**
     * Must be set before initData runs, since it is passed to ViewModelProviders there.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    private var viewModel: PayViewModel? = null
    /**
     * True makes the pay button use Alipay and false WeChat Pay; setupPayOptions sets its start
     * value and the two row clicks flip it.
     */
    private var aliPaySelected = false
    private var binding: PriceItemBinding? = null
    private var rechargeConfig: Recharge_config? = null
    /**
     * When true, a successful Alipay payment also finishes the PayGameCoinActivity instance, if
     * getInstance returns one.
     */
    private var fromPay = false
    private var money=""
    private var wine_currency=""
    private var wxApi: IWXAPI? = null
    /**
     * Tag the Alipay worker thread puts on its result message so handleMessage can recognise it.
     */
    private val paymentWhat = 1
    @SuppressLint("HandlerLeak")
    private val paymentHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == paymentWhat) {
                // The worker sets obj to the map returned by payV2, so this cast holds for
                // messages tagged paymentWhat.
                val paymentResult = msg.obj as Map<String, String>
                val parser = PayResultParser(paymentResult)
                val resultStatus = parser.resultStatus
                val str = when {
                    // Status 9000 counts as success: the mine and choose-wine LiveData get the
                    // success value and EventBus gets the pay action, so other screens can refresh
                    // before this one closes.
                    TextUtils.equals(resultStatus, "9000") -> {
                        LiveDataBus.getInstance()
                            .getLiveData(BroadcastActions.instance.mineAction)
                            .postValue(ResultStatus.instance.successValue)
                        EventBus.getDefault().post(BroadcastActions.instance.payAction)
                        LiveDataBus.getInstance()
                            .getLiveData(BroadcastActions.instance.chooseWineAction)
                            .postValue(ResultStatus.instance.successValue)
                        if (fromPay) {
                            PayGameCoinActivity.getInstance()?.finish()
                        }
                        finish()
                        R.string.pay_success
                    }
                    // 6001 shows the cancel text; any other status, including null, shows the
                    // failure text.
                    TextUtils.equals(resultStatus, "6001") -> R.string.pay_cancel
                    else -> R.string.pay_fail
                }
                // Runs for all three outcomes; the success branch has only requested finish, so
                // the toast still shows.
                Toast.makeText(this@PayToGameCoinActivity, getString(str), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initData, which sets the price on it.
        binding = inflateBinding(R.layout.activity_wine_coin_pay) as PriceItemBinding?
        initData()
        setupPayOptions()
    }

    private fun setupPayOptions() {
        rechargeConfig = intent.getParcelableExtra(rechargeConfigKey)

        // Each order response dismisses the loading dialog first; a success without data, or a
        // failure without an error, then ends with nothing shown.
        viewModel?.wxPayBean?.observe(this, Observer { data ->
            LoadingDialog.dismiss(this)
            if (data.success) {
                sendWxPayRequest(data.data ?: return@Observer)
            } else {
                showError(data.error ?: return@Observer)
            }
        })
        viewModel?.aliPayBean?.observe(this, Observer { data ->
            LoadingDialog.dismiss(this)
            if (data.success) {
                payWithAliPay(data.data?.pay_params ?: return@Observer)
            } else {
                showError(data.error ?: return@Observer)
            }
        })

        // A null config or a null flag counts as shown; only an explicit false hides a row.
        if (rechargeConfig?.show_vip_recharge == false) {
            getCachedView(WineMarketViewIds.rl_vippay)!!.visibility = View.GONE
        } else {
            getCachedView(WineMarketViewIds.rl_vippay)!!.visibility = View.VISIBLE
        }

        if (rechargeConfig?.show_alipay == false) {
            getCachedView(WineMarketViewIds.rl_alipay)!!.visibility = View.GONE
            aliPaySelected = false
        } else {
            getCachedView(WineMarketViewIds.rl_alipay)!!.visibility = View.VISIBLE
            aliPaySelected = true
        }
        // This WeChat check runs after the Alipay one, so it decides aliPaySelected: Alipay starts
        // selected only when WeChat Pay is hidden. With both rows shown the flag ends false and
        // WeChat is preselected.
        if (rechargeConfig?.show_wxpay == false) {
            getCachedView(WineMarketViewIds.rl_wxpay)!!.visibility = View.GONE
            aliPaySelected = true
        } else {
            getCachedView(WineMarketViewIds.rl_wxpay)!!.visibility = View.VISIBLE
            aliPaySelected = false
        }

        // Mirrors aliPaySelected onto the two check icons so the pay button's isSelected test
        // agrees with the flag.
        if (aliPaySelected) {
            getCachedView(WineMarketViewIds.iv_aliselect)!!.isSelected = true
            getCachedView(WineMarketViewIds.iv_wxselect)!!.isSelected = false
        } else {
            getCachedView(WineMarketViewIds.iv_aliselect)!!.isSelected = false
            getCachedView(WineMarketViewIds.iv_wxselect)!!.isSelected = true
        }
    }

    private fun initData() {
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.instance.wechatAppId, false)
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(PayViewModel::class.java)
        fromPay = intent.getBooleanExtra(fromPayKey, false)
        money = intent.getStringExtra(MONENEY_KEY)
        wine_currency = intent.getStringExtra(WINE_KEY)
        // An empty amount becomes "0" so toFloat gets a number; "12.5" would set the price to
        // 12.5.
        if (money == "")
            money = "0"
         binding?.setPrice(money.toFloat())
        bindClicks()
    }

    /**
     * Every handler looks its views up through getCachedView on each click.
     */
    private fun bindClicks() {
        (getCachedView(WineMarketViewIds.tv_pay) as TextView).onClick {
            // Pays only when the chosen row is visible and its icon selected; otherwise the tap
            // does nothing. Both calls send wine_currency, not the displayed money, together with
            // the pay type from AppConfig.
            if (aliPaySelected) {
                if (getCachedView(WineMarketViewIds.rl_alipay)!!.visibility == View.VISIBLE
                    && getCachedView(WineMarketViewIds.iv_aliselect)!!.isSelected
                ) {
                    viewModel?.aliPayGameCoin(wine_currency, AppConfig.instance.alipaypay_type)
                }
            } else {
                // The WeChat app must be installed; if it is not, a toast shows and no order is
                // requested.
                if (wxApi?.isWXAppInstalled == true) {
                    if (getCachedView(WineMarketViewIds.rl_wxpay)!!.visibility == View.VISIBLE
                        && getCachedView(WineMarketViewIds.iv_wxselect)!!.isSelected
                    ) {
                        viewModel?.wxPayGameCoin(wine_currency, AppConfig.instance.wechatpay_type)
                    }
                } else {
                    Toast.makeText(this, getString(R.string.no_wx), Toast.LENGTH_SHORT).show()
                }
            }
        }
        (getCachedView(WineMarketViewIds.rl_alipay) as RelativeLayout).onClick {
            // A tap on the row that is already selected changes nothing.
            if (!aliPaySelected) {
                aliPaySelected = true
                getCachedView(WineMarketViewIds.iv_aliselect)!!.isSelected = true
                getCachedView(WineMarketViewIds.iv_wxselect)!!.isSelected = false
            }
        }
        (getCachedView(WineMarketViewIds.rl_wxpay) as RelativeLayout).onClick {
            if (aliPaySelected) {
                aliPaySelected = false
                getCachedView(WineMarketViewIds.iv_aliselect)!!.isSelected = false
                getCachedView(WineMarketViewIds.iv_wxselect)!!.isSelected = true
            }
        }
        (getCachedView(WineMarketViewIds.rl_vippay) as RelativeLayout).onClick {
            // Passes the current rechargeConfig, which setupPayOptions has already read by the
            // time the user can tap.
            AnkoInternals.internalStartActivity(this, GameVipReChargeActivity::class.java, arrayOf(rechargeConfigKey to rechargeConfig))
        }
    }

    /**
     * Copies each signed field from the server's pay_params into the WeChat request; a null
     * pay_params leaves every field null.
     */
    private fun sendWxPayRequest(bean: WxPayBean) {
        val request = PayReq()
        request.appId = bean.pay_params?.appid
        request.partnerId = bean.pay_params?.partnerid
        request.prepayId = bean.pay_params?.prepayid
        request.nonceStr = bean.pay_params?.noncestr
        request.timeStamp = bean.pay_params?.timestamp
        request.packageValue = bean.pay_params?.packageX
        request.sign = bean.pay_params?.sign
        request.extData = "android_pay"
        wxApi?.sendReq(request)
    }

    private fun payWithAliPay(payParams: String) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its result
        // map to paymentHandler instead of touching the UI itself.
        val paymentRunnable = Runnable {
            // 构造PayTask 对象
            val aliPay = PayTask(this)
            // 调用pay 方法获取 支付结果
            val payResult = aliPay.payV2(payParams, true)

            payResult.let { result ->
                val payMessage = Message()
                payMessage.what = paymentWhat
                payMessage.obj = result
                paymentHandler.sendMessage(payMessage)
            }
        }
        Thread(paymentRunnable).start()
    }

    /**
     * Misses go to findViewById; a null result is stored too, but the null check treats it as
     * missing, so it is looked up again on the next call.
     */
    private val viewCache = HashMap<Int, View?>()
    override fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }
}
