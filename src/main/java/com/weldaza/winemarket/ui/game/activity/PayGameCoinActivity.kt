/*
 * Recharge screen where the user types an amount or taps a preset option, sees the amount
 * multiplied by 10,000 and that product divided by a server rate, and then goes on to pay.
 * onCreate builds the views and the text watcher, registers the result observers and sends the
 * info request, then wires the adapter and the recharge button. Server results fill the shared
 * fields that the watcher and the recharge click read: the rate, the config list, the more/less
 * configs and the threshold. The watcher writes wineAmount, moneyAmount and selectedConfig, and
 * startPayment passes these on to the next screen.
 */
package com.weldaza.winemarket.ui.game.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.Recharge_config
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.PayViewModel
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.game.adapter.GameCoinChoosePayAdapter
import com.weldaza.winemarket.ui.pay.activity.PayToWineCoinActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.getLiveData
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.CoinRewardDialog
import com.tencent.bugly.crashreport.CrashReport
import org.jetbrains.anko.internals.AnkoInternals
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.android.synthetic.main.activity_abstract.btn_back
import kotlinx.android.synthetic.main.activity_abstract.title_right
import kotlinx.android.synthetic.main.activity_choose_wine_coin.*

class PayGameCoinActivity : AbstractActivity(), StartupComponent {
    override fun hasTitle(): Boolean {
        return true
    }

    // Holds the screen that ran initViews most recently; getInstance returns null before that or
    // after that same screen's onDestroy.
    companion object {
        private var instance: PayGameCoinActivity? = null
        fun getInstance(): PayGameCoinActivity? {
            return instance
        }

    }

    // When this is still null at initViews, ViewModelProviders falls back to its default factory.
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private var viewModel: PayViewModel? = null

    // Set by a preset tap, or by the text watcher when the typed amount matches a list entry; on
    // no match the watcher sets a blank Recharge_config instead.
    private var selectedConfig: Recharge_config? = null

    private var moreConfig: Recharge_config? = null // 游戏币增加配置

    private var lessConfig: Recharge_config? = null // 游戏币减少配置

    // Threshold read by the recharge click: its value divided by 10000 is compared with the typed
    // amount to pick lessConfig or moreConfig.
    private var gameCurrency: String = ""

    private var wineAmount: String = "" // 金币数量

    // Typed amount times 10000 as text; it stays empty until the watcher writes it, and the
    // watcher writes it only with a positive rate or on the clamp path.
    private var moneyAmount: String = ""

    // Stays 0 until the server answers; each division by it is guarded, so a zero rate gives a
    // total of 0 instead of dividing.
    private var gameCurrencyRate = 0

    // Cap on the typed amount; 50000 * 10000 gives the 500,000,000 shown on the clamp path.
    private val maxWineAmount: Long = 50000

    private var rechargeConfigs = ArrayList<Recharge_config>()

    private var adapter: GameCoinChoosePayAdapter? = null
    private var inputMethodManager: InputMethodManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_wine_coin)
        // initViews must run first, because loadRechargeInfo and initListeners use the view model
        // and adapter that it creates.
        initViews()
        loadRechargeInfo()
        initListeners()
    }

    override fun onDestroy() {
        // A newer screen may already have replaced instance, so the field is cleared only when it
        // still points here.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // This stores a static reference for getInstance(); onDestroy clears it.
        instance = this
        inputMethodManager =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        adapter = GameCoinChoosePayAdapter(this)
        gv_winecoin.adapter = adapter
        intent.getBooleanExtra("isFromPayAcitivity", false)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PayViewModel::class.java)
        // 动态监听输入框的内容变化
        et_money.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Regex.matches tests the whole string, so only a text of exactly "0" is cleared;
                // "05" stays.
                val str = Regex("^0").matches(et_money.text.toString())
                if (str) {
                    et_money.setText("")
                }
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(editable: Editable?) {
                // Commas are stripped before parsing, so "1,000" is read as 1000.
                val input = et_money.text.toString().replace(",", "")

                if (input?.isNotEmpty()!!) {
                    // Example: typing 60000 with rate 100 shows 500000000, sets the total to
                    // 5000000 and resets the field to 50000.
                    if (BigDecimal(input).compareTo(BigDecimal(maxWineAmount)) > 0) { // 超过了50000 元宝
                        show_money_view.text =
                            AppUtils.formatCompactNumber((maxWineAmount * 10000).toString())
                        // The watcher is detached while the capped value is written, so that write
                        // does not re-enter afterTextChanged and overwrite the values set here.
                        et_money.removeTextChangedListener(this)
                        et_money.setText(maxWineAmount.toString())
                        val inputMethodManager = this@PayGameCoinActivity.inputMethodManager
                        inputMethodManager?.let {
                            it.hideSoftInputFromWindow(window.decorView.windowToken, 0) //强制隐藏键盘
                        }
                        et_money.addTextChangedListener(this)
                        Toast.makeText(this@PayGameCoinActivity, "最多只能购买5亿金币哦~", Toast.LENGTH_SHORT)
                            .show()
                        if (gameCurrencyRate != 0) {
                            tv_all.text = String.format(
                                getString(R.string.total),
                                maxWineAmount * 10000 / gameCurrencyRate
                            )
                            wineAmount =
                                ((maxWineAmount * 10000.toLong()) / gameCurrencyRate).toString()
                        } else {
                            tv_all.text = String.format(getString(R.string.total), 0)
                            wineAmount = "0"
                        }
                        moneyAmount = (maxWineAmount * 10000).toString()
                        // For each entry before a match, the else branch blanks the selection; a
                        // later match overrides this and stops the loop. When nothing matches, the
                        // selection ends blank, and an empty list leaves selectedConfig unchanged.
                        for (index in rechargeConfigs.indices) {
                            // wine_currency is compared after whole-number division by 10000, so
                            // "500000000" matches the cap of 50000.
                            if (!TextUtils.isEmpty(rechargeConfigs[index].wine_currency)
                                &&
                                rechargeConfigs[index].wine_currency!!
                                    .toLong() / 10000 == maxWineAmount
                            ) {
                                adapter?.setSelectedPosition(index)
                                selectedConfig = rechargeConfigs[index]
                                break
                            } else {
                                // 如果不存在就把选中的元宝列表的内容去掉
                                selectedConfig = Recharge_config()
                                adapter?.setNoSelection(true)
                            }
                        }
                    } else {
                        val bg: BigDecimal = BigDecimal(input)
                        val bg2: BigDecimal = BigDecimal(gameCurrencyRate)

                        show_money_view.text =
                            AppUtils.formatCompactNumber(bg.multiply(BigDecimal(10000)).toString())
                        // The quotient is rounded down to the scale of the typed amount, e.g.
                        // 1 * 10000 / 3 gives 3333. wineAmount and
                        // moneyAmount keep their old values when the rate is not positive.
                        if (gameCurrencyRate > 0) {
                            tv_all.text = String.format(
                                getString(R.string.total),
                                bg.multiply(BigDecimal(10000)).divide(bg2, RoundingMode.DOWN)
                            )
                            wineAmount = bg.multiply(BigDecimal(10000))
                                .divide(bg2, RoundingMode.DOWN).toString()
                            moneyAmount = bg.multiply(BigDecimal(10000)).toString()
                        }
                        // compareTo ignores scale, so an entry whose game_currency is "100000"
                        // gives 10 and matches a typed "10.0".
                        for (index in rechargeConfigs.indices) {
                            //  当输入的金额等于列表里面某一项的时候---输入框的选中的列表项
                            if (BigDecimal(rechargeConfigs[index].game_currency!!)
                                    .divide(BigDecimal(10000)).compareTo(bg) == 0) {
                                adapter?.setSelectedPosition(index)
                                selectedConfig = rechargeConfigs[index]
                                break
                            } else {
                                // 如果不存在就把选中的元宝列表的内容去掉
                                selectedConfig = Recharge_config()
                                adapter?.setNoSelection(true)
                            }
                        }
                    }
                } else {
                    // An empty field keeps the previous wineAmount, moneyAmount and
                    // selectedConfig; only the preview, the total and the list highlight are
                    // reset.
                    show_money_view.text = ""
                    tv_all.text = String.format(getString(R.string.total), 0)
                    adapter?.setNoSelection(true)
                }
            }
        })
        tips_youxi.visibility = View.VISIBLE
        title_right.text = "道具商城"
        title_right.setTextColor(ContextCompat.getColor(this, R.color.white))
        ViewClickUtils.setClickListener(title_right) {
            CoinRewardDialog(this).show()
        }
        ViewClickUtils.setClickListener(btn_back) {
            finish()
        }
    }

    /**
     * 加载返回的列表
     */
    @SuppressLint("SetTextI18n")
    private fun loadRechargeInfo() {
        // Every result closes the loading dialog. On success, missing fields fall back to a rate
        // of 0, an empty list, an empty threshold and blank more/less configs.
        viewModel?.wineRechargeGetInfo?.observe(this, Observer { result ->
            LoadingDialog.dismiss(this@PayGameCoinActivity)
            if (result.success) {
                this.gameCurrencyRate = result.data?.game_currency_rate ?: 0
                tv_wine_scale.text =
                    "注：1万元宝=" + AppUtils.formatCompactNumber(this.gameCurrencyRate.toString()) + "金币"
                this.rechargeConfigs = result.data?.recharge_config ?: ArrayList()
                this.gameCurrency = result.data?.between_config?.more?.game_currency ?: ""
                this.moreConfig = result.data?.between_config?.more ?: Recharge_config()
                this.lessConfig = result.data?.between_config?.less ?: Recharge_config()
                adapter?.setData((result.data?.recharge_config ?: ArrayList()))
                tv_mycoin.text = ("我的金币:%s").format(AppUtils.formatCompactNumber(result.data?.game_currency))
                // Clearing the field runs the watcher's empty branch, which resets the preview,
                // the total and the list highlight after new data arrives.
                et_money.setText("")
            } else {
                result.error?.let {
                    ErrorHandler.showError(this, it)
                }
            }
        })

        // The observer is registered above before the request is sent, so the response has a
        // receiver.
        LoadingDialog.show(this)
        this.viewModel?.gameRechargeGetInfo()

        LiveDataBus.getInstance().getLiveData<String>(
            BroadcastActions.chooseWineAction,
            String::class.java
        ).observe(this,
            Observer<String> { status ->
                if (status == ResultStatus.successValue) {
                    // Posting "" replaces the stored success value, so this observer does not
                    // refresh again on the same value.
                    LiveDataBus.getInstance().getLiveData<String>(
                        BroadcastActions.chooseWineAction
                    ).postValue("")
                    viewModel?.gameRechargeGetInfo()
                }
            })
    }

    private fun initListeners() {
        adapter?.setListener(object : GameCoinChoosePayAdapter.OnCoinSelectListener {

            override fun onPaySelected(
                value: String,
                position: Int,
                money: String,
                rechargeConfig: Recharge_config
            ) {

                selectedConfig = rechargeConfig
                // Dividing by 10000 always terminates, so this exact divide cannot throw; for
                // example, "15000" puts 1.5 in the field. setText runs the text watcher at once,
                // and that watcher may change selectedConfig again.
                et_money.setText(
                    BigDecimal(value).divide(BigDecimal(10000)).toString()) // 将元宝金额设置到输入框中

                // These calls run after the watcher triggered by setText, so they override any
                // no-selection state the watcher set.
                adapter?.setSelectedPosition(position)
                adapter?.setNoSelection(false)
            }
        })

        // 去充值
        ViewClickUtils.setClickListener(tv_recharge) {


            if (et_money.text == null || et_money.text.length == 0) {
                Toast.makeText(this, "请输入充币金额", Toast.LENGTH_SHORT).show()
                return@setClickListener
            }
            var gameValue = et_money.text.toString()
            // The chosen entry is used only if the loaded list contains it; a blank or stale
            // selection falls through to the threshold rule.
            val selectedConfig: Recharge_config = if (rechargeConfigs.contains(this.selectedConfig)) {
                this.selectedConfig ?: Recharge_config()
            } else {
                // An empty threshold is written back to the field as "0", and it stays "0" until
                // the next successful load replaces it.
                if (this.gameCurrency == "" || gameValue == "") {
                    this.gameCurrency = "0"
                    gameValue = "0"
                }
                // toLong accepts only whole numbers. Example: with a threshold of "1000000" (100),
                // typing 50 picks lessConfig, while 100 or more picks moreConfig.
                if ((this).gameCurrency.toLong() / 10000 > (gameValue.toLong())) {
                    lessConfig ?: Recharge_config()
                } else {
                    if ((this).gameCurrency.toLong() / 10000 > (gameValue.toLong())
                    ) {
                        return@setClickListener
                    } else {
                        moreConfig ?: Recharge_config()
                    }
                }

            }
            startPayment(selectedConfig)
        }
    }

    /**
     * 开始支付--支付宝、微信、VIP通道
     */
    private fun startPayment(rechargeConfig: Recharge_config) {
        // The VIP screen is used only when both wxpay and alipay are hidden and VIP recharge is
        // shown; it receives the config and the isFromPayAcitivity flag.
        if (!rechargeConfig.show_wxpay && !rechargeConfig.show_alipay && rechargeConfig.show_vip_recharge) {// vip支付通道
            AnkoInternals.internalStartActivity(
                this,
                GameVipReChargeActivity::class.java, arrayOf(PayToWineCoinActivity.getRechargeConfigKey()
                        to
                        rechargeConfig, "isFromPayAcitivity" to true)
            )
        } else {
            try {
                // When moneyAmount is still empty, toFloat throws; the catch below then reports
                // the error instead of showing the amount toast.
                if (moneyAmount.toFloat() > 0) {
                    PayToGameCoinActivity.start2(
                        this,
                        wineAmount,
                        moneyAmount,
                        rechargeConfig,
                        true
                    )
                } else {
                    ToastUtils.showToast(this, "金额错误")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(Throwable("PayGameCoinActivity    ${e.message}"))
            }
        }
    }
}
