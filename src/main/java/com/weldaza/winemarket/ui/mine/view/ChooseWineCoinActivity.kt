/*
 * Lets the user choose how many wine coupons to buy, either typed in units of ten thousand or
 * picked from a grid of server configs, and turns that amount into a yuan price before opening a
 * payment screen. onCreate builds the view model and the input watcher first, then requests the
 * recharge info, then wires the grid and the recharge button. The server response fills the rate,
 * the config list and the fallback configs that the watcher and the button read. The watcher keeps
 * payPrice, payAmount and selectedConfig in step with the text. A successful payment posted on
 * LiveDataBus reloads the info.
 */
package com.weldaza.winemarket.ui.mine.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.Recharge_config
import com.weldaza.winemarket.bean.WineRechargeGetInfo
import com.weldaza.winemarket.click.clickWithTrigger
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.PayViewModel
import com.weldaza.winemarket.ui.adapter2.WineCoinAdapter
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.pay.activity.PayToWineCoinActivity
import com.weldaza.winemarket.ui.pay.activity.VipReChargeActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.ToastUtils
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.activity_choose_wine_coin.*
import org.jetbrains.anko.startActivity

import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject

/**
 * Screen for choosing a wine-coupon recharge amount; its companion keeps the live instance
 * reachable from other classes.
 */
class ChooseWineCoinActivity : AbstractTitleActivity(), StartupComponent {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_wine_coin)
        initView()
        loadRechargeInfo()
        bindListeners()
    }

    //输入框可输入的最大数值(以万为单位)
    private val maxWineCoin: Long = 50000

    /**
     * Server-provided preset amounts, shown in the grid and matched against typed input by
     * wine_currency.
     */
    private var rechargeConfigs: ArrayList<Recharge_config> = ArrayList()

    private var activityType: String = "0"

    /**
     * Raw coupon count from between_config.more, used by the recharge button as a threshold after
     * dividing by 10000; empty until loaded.
     */
    private var wineCurrency: String = ""

    /**
     * Yuan price as a plain string, e.g. "150" or "2142.86", handed to the payment screen.
     */
    private var payPrice: String = ""

    /**
     * Coupon count as a string, e.g. "15000.0" for input 1.5; goToPay only pays when it parses
     * above zero.
     */
    private var payAmount: String = ""

    /**
     * Coupons per one yuan; stays 0 until the server answers, and while 0 the watcher leaves
     * payPrice and payAmount unchanged for amounts within the limit.
     */
    private var wineCurrencyRate: Int = 0


    /**
     * Zero when the intent carries no order id; only a positive id lets the server's
     * default_charge prefill the input.
     */
    private var orderId: Int = 0

    /**
     * Config chosen in the grid or matched from typed text; becomes a blank Recharge_config when
     * typed text matches no preset.
     */
    private var selectedConfig: Recharge_config? = null

    /**
     * Fallback configs for amounts outside the preset list: more for amounts at or above the
     * threshold, less for amounts below it.
     */
    private var moreConfig: Recharge_config? = null
    private var lessConfig: Recharge_config? = null

    private var adapter: WineCoinAdapter? = null
    private var inputMethodManager: InputMethodManager? = null

    private var payViewModel: PayViewModel? = null

    /**
     * Read by initView to build payViewModel, so it must be set before onCreate calls initView.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null


    @SuppressLint("SetTextI18n")
    private fun initView() {
        // A static reference to the current screen, exposed through getInstance() until it is
        // destroyed.
        instance = this
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        adapter = WineCoinAdapter(this)
        gv_winecoin.adapter = adapter
        intent.also {
            it.getBooleanExtra("isFromPayAcitivity", false)
            orderId = it.getIntExtra("orderId", 0)
            activityType = it.getStringExtra("activity_type") ?: "0"
        }

        // Must exist before loadRechargeInfo, which observes it and starts the request.
        payViewModel = ViewModelProviders.of(this, viewModelFactory).get(PayViewModel::class.java)
        tv_wine_scale.text =
            "注:${AppUtils.formatCompactNumber(AppConfig.getWineCurrencyRate().toString())}酒券=1元人民币"

        et_money.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Commas are stripped so grouped input such as "1,500" still parses.
                val s = et_money.text.toString().replace(",", "")
                if (s.isEmpty() || s.toBigDecimalOrNull() == null) {
                    show_money_view.text = ""
                    tv_all.text = String.format(getString(R.string.total), 0)
                    adapter?.setNoSelection(true)
                } else {
                    if (BigDecimal(s) > BigDecimal(maxWineCoin)) {
                        // The displayed cap is 50000 × 10000 = 500,000,000 coupons.
                        show_money_view.text = AppUtils.formatCompactNumber((maxWineCoin * 10000).toString())
                        // The listener is removed around setText so that clamping the text does
                        // not re-enter this callback.
                        et_money.removeTextChangedListener(this)
                        et_money.setText(maxWineCoin.toString())
                        inputMethodManager?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                        et_money.addTextChangedListener(this)
                        Toast.makeText(this@ChooseWineCoinActivity, R.string.max_5_wine, Toast.LENGTH_SHORT).show()

                        val price = if (wineCurrencyRate != 0) {
                            // Integer division, e.g. rate 100 gives 500,000,000 / 100 = 5,000,000
                            // yuan.
                            tv_all.text = String.format(getString(R.string.total), maxWineCoin * 10000 / wineCurrencyRate)
                            (maxWineCoin * 10000 / wineCurrencyRate).toString()
                        } else {
                            tv_all.text = String.format(getString(R.string.total), 0)
                            "0"
                        }
                        payPrice = price
                        payAmount = (maxWineCoin * 10000).toString()


                        // Stops at the first preset that equals the cap; each preset checked
                        // before a match resets selection to a blank config, and an empty list
                        // leaves selectedConfig as it was.
                        for (i in 0 until rechargeConfigs.size) {
                            if (rechargeConfigs[i].wine_currency.toLong() / 10000 == maxWineCoin) {
                                adapter?.selectPosition(i)
                                selectedConfig = rechargeConfigs[i]
                                break
                            } else {
                                selectedConfig = Recharge_config()
                                adapter?.setNoSelection(true)
                            }
                        }
                    } else {
                        val moneyD = BigDecimal(s)
                        val wineCurrencyRateD = BigDecimal(wineCurrencyRate)
                        val dame = BigDecimal(10000)

                        // E.g. input 1.5 gives 1.5 × 10000 = 15000.0 coupons.
                        show_money_view.text = AppUtils.formatCompactNumber(moneyD.times(dame).toString())

                        if (wineCurrencyRate > 0) {
                            // Rounded up to the cent, so a rate that does not divide evenly cannot throw.
                            payPrice = moneyD.times(dame).divide(wineCurrencyRateD, 2, RoundingMode.CEILING).stripTrailingZeros().toPlainString()
                            tv_all.text = String.format(getString(R.string.total), payPrice)
                            payAmount = moneyD.times(dame).toString()
                        }

                        for (i in 0 until rechargeConfigs.size) {
                            // Dividing by 10000 always ends exactly, and compareTo ignores scale,
                            // so "1.50" typed still matches a preset of 150000 wine_currency… no:
                            // it matches a preset of 15000.
                            if (BigDecimal(rechargeConfigs[i].wine_currency).divide(dame).compareTo(BigDecimal(s)) == 0) {
                                adapter?.selectPosition(i)
                                selectedConfig = rechargeConfigs[i]
                                break
                            } else {
                                selectedConfig = Recharge_config()
                                adapter?.setNoSelection(true)
                            }
                        }
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val string = et_money.text.toString()
                // matches needs the whole text to fit, so only a lone "0" is cleared; "05" is
                // kept. Clearing runs the watcher again with empty text.
                if (string.matches("^0".toRegex()))
                    et_money.setText("")
            }
        })

    }

    private fun bindListeners() {
        adapter?.setListener(object : WineCoinAdapter.OnCoinItemClickListener {
            override fun onChoose(wine_currency: String, position: Int, price: String, rechargeConfig: Recharge_config) {
                selectedConfig = rechargeConfig

                // setText runs the watcher at once, which recomputes price and amount; e.g.
                // wine_currency "150000" becomes "15". The two adapter calls below then run after
                // the watcher and restore the tapped highlight.
                et_money.setText(BigDecimal(wine_currency).divide(BigDecimal(10000)).toString())

                adapter?.selectPosition(position)
                adapter?.setNoSelection(false)
            }
        })



        tv_recharge.clickWithTrigger {
            if (et_money.text.isNotEmpty()) {
                val rechargeMoney = et_money.text.toString()

                // Presets go straight to payment; any other amount is compared with the threshold.
                // E.g. threshold "1000000" is 100: typing 80 uses lessConfig, typing 100 or 120
                // uses moreConfig.
                val goConfig =
                    if (rechargeConfigs.contains(selectedConfig)) {
                        selectedConfig ?: Recharge_config()
                    } else {
                        // Without a loaded threshold it becomes "0", so every amount falls to
                        // moreConfig.
                        val wineAmount = if (wineCurrency == "" || rechargeMoney == "") {
                            wineCurrency = "0"
                            "0"
                        } else {
                            rechargeMoney
                        }
                        val wineAmountD = wineAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO
                        // toLong()/10000 drops the remainder, so "1005000" counts as 100.
                        if (BigDecimal(wineCurrency.toLong() / 10000) > wineAmountD) {
                            lessConfig ?: Recharge_config()
                        } else if (BigDecimal(wineCurrency.toLong() / 10000) <= wineAmountD) {
                            moreConfig ?: Recharge_config()
                        } else return@clickWithTrigger
                    }
                goToPay(goConfig)

            } else {
                Toast.makeText(this@ChooseWineCoinActivity, getString(R.string.recharge_wine_empty), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun goToPay(goConfig: Recharge_config?) {
        // Goes to the membership recharge screen only when the config offers neither WeChat Pay
        // nor Alipay but does offer member recharge.
        if (goConfig?.show_wxpay != true && goConfig?.show_alipay != true && goConfig?.show_vip_recharge == true) {//仅支持会员充值时跳转到充值界面
            startActivity<VipReChargeActivity>(
                    PayToWineCoinActivity.getRechargeConfigKey() to goConfig,
                    "isFromPayAcitivity" to true)
        } else {
            try {
                // An empty payAmount makes toFloat throw, and that lands in the catch below.
                if (payAmount.toFloat() > 0) {
                    PayToWineCoinActivity.start(this, payPrice, payAmount, goConfig, true)
                } else {
                    ToastUtils.showToast(this, "金额错误")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The failure is reported to Bugly with this screen's name so it shows up without
                // crashing the app.
                CrashReport.postCatchedException(Throwable("ChooseWineCoinActivity    ${e.message}"))
            }
        }
    }

    private fun observePayResult() {
        LiveDataBus.getInstance().getLiveData(BroadcastActions.chooseWineAction, String::class.java)
                .observe(this, Observer<String> { s ->
                    if (s == ResultStatus.successValue) {
                        // The value is reset so the same success is not handled again when the
                        // observer becomes active later.
                        LiveDataBus.getInstance().getUntypedLiveData(BroadcastActions.chooseWineAction).postValue("")
                        // Reloads the info so the balance and config list reflect the completed
                        // payment.
                        payViewModel?.wineRechargeGetInfo(orderId, activityType)
                    }
                })
    }

    private fun loadRechargeInfo() {
        payViewModel?.wineRechargeGetInfo?.observe(this, Observer<DisplayView<WineRechargeGetInfo>> { configView ->
            LoadingDialog.dismiss(this@ChooseWineCoinActivity)
            if (configView.success) {
                // The rate and config list are stored before any setText below, because that
                // setText runs the watcher, which reads both.
                wineCurrencyRate = configView.data?.wine_currency_rate ?: 0
                tv_wine_scale.text =
                    "注:${AppUtils.formatCompactNumber(wineCurrencyRate.toString())}酒券=1元人民币"
                rechargeConfigs = configView.data?.recharge_config ?: ArrayList()
                // The threshold comes from the same more config that is stored as moreConfig on
                // the next line.
                wineCurrency = configView.data?.between_config?.more?.wine_currency ?: ""
                moreConfig = configView.data?.between_config?.more ?: Recharge_config()
                lessConfig = configView.data?.between_config?.less ?: Recharge_config()
                adapter?.setItems(configView.data?.recharge_config ?: ArrayList())
                tv_mycoin.text = String.format(getString(R.string.my_coin),
                    AppUtils.formatCompactNumber(configView.data?.wine_currency))

                if (orderId <= 0) {
                    et_money.setText("")
                } else {
                    // A default of exactly 0 clears the input and skips the rest; any other value
                    // prefills the input in units of ten thousand, e.g. 150000 becomes "15" and
                    // 155000 becomes "15" too.
                    if (configView.data?.default_charge != null && configView.data?.default_charge?.toLong() == 0L) {
                        et_money.setText("")
                        adapter?.setNoSelection(true)
                        return@Observer
                    } else {
                        et_money.setText(((configView.data?.default_charge?.toLong() ?: 0L) / 10000).toString())
                    }
                }
            } else {
                configView.error?.let { showError(this@ChooseWineCoinActivity, it) }
            }
        }
        )
        // The dialog shown here is dismissed at the top of the observer once a response arrives.
        LoadingDialog.show(this)
        payViewModel?.wineRechargeGetInfo(orderId, activityType)
        observePayResult()
    }

    override fun onDestroy() {
        // Cleared only when it still points to this screen, so destroying an older instance does
        // not wipe a newer one.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    companion object {
        private var instance: ChooseWineCoinActivity? = null
        fun getInstance(): ChooseWineCoinActivity? {
            return instance
        }
    }
}
