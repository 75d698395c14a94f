/*
 * Runs the screen where a user exchanges their prize balance into money sent to a bank card.
 * onCreate creates the view model, then registers LiveData observers and starts the first load,
 * then binds click handlers. The cashIndex result fills the shared fields userPrize,
 * exchangeConfig, exchangeLimit and selectedCard, which the text watcher and the submit button
 * later read. Typed amounts are whole units; they are multiplied by centsPerYuan before being
 * compared with the balance, the limit and the minimum, or sent to applyReward. Deleting a card, a
 * successful exchange, a confirmed rate change or an EventBus "RefreshCardIndex" message all
 * reload the page through refreshPage.
 */
package com.weldaza.winemarket.ui.reward.activity

import android.app.Dialog
import javax.inject.Inject
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.exception.RateChangeException
import com.weldaza.winemarket.ui.reward.RewardViewModel
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.reward.model.BankCard
import com.weldaza.winemarket.ui.reward.model.ExchangeConfig
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.BankCardDialog
import kotlinx.android.synthetic.main.activity_cash_to_card.*
import org.jetbrains.anko.startActivity
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description: 零钱兑换到银行卡
 */

class CashToCardActivity : AbstractActivity(), StartupComponent {
    @JvmField
    @Inject var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Null until initViews runs; every call goes through ?., so anything invoked before then is
     * silently skipped.
     */
    private var viewModel: RewardViewModel? = null
    /**
     * Created once in bindObservers; it receives the card list from each cashIndex result and
     * reports selection, add and delete back to this activity.
     */
    private var bankCardDialog: BankCardDialog? = null

    /**
     * Balance in the same scaled units as exchangeLimit and exchangeConfig.min; it is divided by
     * centsPerYuan whenever it is written into the input, which holds whole units.
     */
    private var userPrize: Long = 0L
    private var exchangeConfig: ExchangeConfig? = null
    private var selectedCard: BankCard? = null
    /**
     * Set on each cashIndex result and stays 0 until the first one arrives.
     */
    private var exchangeLimit = 0L //最大兑换金额
    /**
     * Scale between the whole-unit number typed in et_num and the scaled server amounts: typing 5
     * means 5 × 10000 = 50000.
     */
    private var centsPerYuan = 10000L // 1元的精度值

    /**
     * 所有异步网络的结果 统一 监听处理
     */
    private fun bindObservers() {
        bankCardDialog = BankCardDialog(this).apply {
            bindListener(object : BankCardDialog.BankCardDialogListener {
                override fun onClose(dialog: Dialog) {
                    dialog.dismiss()
                }

                // Only the local selection and its label change; nothing is sent until submit
                // reads selectedCard.id.
                override fun onCardConfirmed(card: BankCard, dialog: Dialog) {
                    selectedCard = card
                    tv_card_no.text = card.bank_name + "   " + card.bank_card
                    dialog.dismiss()
                }

                override fun onAdd(dialog: Dialog) {
                    dialog.dismiss()
                    // No result is read back here; a new card shows up only after the next
                    // refreshPage.
                    this@CashToCardActivity.startActivity<AddCashCardActivity>()
                }

                override fun onCardDelete(card: BankCard, dialog: Dialog) {
                    // The loading dialog stays up until the deleteCardResult observer dismisses
                    // it; a null card id is sent as an empty string.
                    LoadingDialog.show(this@CashToCardActivity)
                    viewModel?.deleteBankCard(card.id ?: "")
                    dialog.dismiss()
                }
            })
        }

        /**
         * 零钱兑换页面的基础数据
         */
        viewModel?.cashIndex?.observe(this, androidx.lifecycle.Observer {
            if (it.success) {
                // A missing balance becomes 0, so any positive typed amount is then reset to 0 by
                // the text watcher.
                userPrize = it.data?.user_prize?.toLong() ?: 0L
                bankCardDialog?.setBankCards(it.data?.bank_card_list ?: ArrayList())
                // Kept for the rate and minimum used by showMoneyText and submit. The limit below
                // reads the same config: with max 500000 and user_limit_quota 300000 it becomes
                // 300000, and with no config it becomes 0.
                exchangeConfig = it.data?.exchange_config
                et_num.hint = String.format(
                    resources.getString(R.string.your_prize),
                    AppUtils.formatCompactNumber(it.data?.user_prize)
                )
                loadNotice(it.data?.notice ?: "")

                // 最大兑换金额取 max 与 user_limit_quota 中的较小值
                exchangeLimit =
                    if ((it.data?.exchange_config?.max ?: 0) > (it.data?.exchange_config?.user_limit_quota ?: 0)) (it.data?.exchange_config?.user_limit_quota
                        ?: 0)
                    else if ((it.data?.exchange_config?.max ?: 0) < (it.data?.exchange_config?.user_limit_quota
                            ?: 0)) (it.data?.exchange_config?.max ?: 0)
                    else it.data?.exchange_config?.user_limit_quota ?: 0

                // The first card is preselected on every load, replacing any earlier choice made
                // in the dialog.
                if ((it.data?.bank_card_list?.size ?: 0) > 0) {
                    tv_card_add.visibility = View.GONE
                    tv_card_no.visibility = View.VISIBLE
                    tv_card_no.text =
                        it.data?.bank_card_list?.get(0)?.bank_name + "   " + it.data?.bank_card_list?.get(
                            0
                        )?.bank_card
                    selectedCard = it.data?.bank_card_list?.get(0)
                } else {
                    tv_card_add.visibility = View.VISIBLE
                    tv_card_no.visibility = View.GONE
                    // With no cards the selection is replaced by a fresh BankCard, so a card
                    // chosen before it was deleted is not kept.
                    selectedCard = BankCard()
                }
            } else {
                // On failure the fields keep the values from the previous successful load.
                it.error?.run { ErrorHandler.showError(this@CashToCardActivity, this) }
            }
        })

        /**
         * 删除银行卡结果
         */
        viewModel?.deleteCardResult?.observe(this, androidx.lifecycle.Observer {
            // Dismissed before the outcome is checked, so the loading dialog closes on failure
            // too.
            LoadingDialog.dismiss(this@CashToCardActivity)
            if (it.success) {
                // Reloads so the dialog list and the default card no longer include the deleted
                // card.
                refreshPage()
                ToastUtils.showToast(this@CashToCardActivity, it.successinfo)
            } else {
                it.error?.run { ErrorHandler.showError(this@CashToCardActivity, this) }
            }
        })

        /**
         * 零钱兑换结果
         */
        viewModel?.submitResult?.observe(this, androidx.lifecycle.Observer {
            if (it.success) {
                et_num.setText("")
                showMoneyText(0)
                // The new exchange's id opens the result screen; a missing id is passed as an
                // empty string.
                ExchangeResultActivity.Launcher.start(it.data?.id ?: "", this@CashToCardActivity)
                // Reloads so the balance and limits match the server after the exchange.
                refreshPage()
                ToastUtils.showToast(this@CashToCardActivity, it.successinfo)
            } else {
                // A rate change clears the amount because the confirmed estimate used the old
                // rate; confirming reloads exchangeConfig, so the next estimate uses the new rate.
                if (it.error is RateChangeException) {
                    et_num.setText("")
                    showMoneyText(0)
                    ConfirmDialog2.showWithColors(
                        this@CashToCardActivity,
                        it.error?.message,
                        getString(R.string.exchange_prize_confirm_error),
                        "确认", "取消",
                        R.color.color_red, R.color.black, object : ConfirmDialog2.ConfirmListener {
                            override fun onCancel(dialog: ConfirmDialog2) {
                                dialog.dismissAllowingStateLoss()
                            }

                            override fun onConfirm(dialog: ConfirmDialog2) {
                                dialog.dismissAllowingStateLoss()
                                // 更新页面
                                refreshPage()
                            }
                        }
                    )
                } else {
                    it.error?.run { ErrorHandler.showError(this@CashToCardActivity, this) }
                }
            }


        })

        et_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Each edit clamps the typed whole-unit number, first against exchangeLimit and
                // then against userPrize, and shows the money for the result. With exchangeLimit
                // 500000 and userPrize 200000: typing 60 gives 600000, which is over the limit, so
                // the field becomes 50 and a toast appears; typing 30 gives 300000, which is under
                // the limit but over the balance, so the field silently becomes 20.
                showMoneyText(if (editable.toString().isEmpty()) 0
                else if (editable.toString().toLong() * centsPerYuan > exchangeLimit) {
                    // The watcher is detached around setText so that the rewrite does not re-enter
                    // afterTextChanged.
                    et_num.removeTextChangedListener(this)
                    et_num.setText((exchangeLimit / centsPerYuan).toString())
                    et_num.addTextChangedListener(this)
                    ToastUtils.showToast(
                        this@CashToCardActivity, String.format(
                            resources.getString(R.string.max_exchange_prize),
                            AppUtils.formatWan(exchangeLimit)
                        )
                    )
                    exchangeLimit / centsPerYuan
                } else if (editable.toString().toLong() * centsPerYuan > userPrize) {
                    et_num.removeTextChangedListener(this)
                    et_num.setText((userPrize / centsPerYuan).toString())
                    et_num.addTextChangedListener(this)
                    userPrize / centsPerYuan
                } else {
                    // Within both limits the typed value is passed through unchanged.
                    editable.toString().toLong()
                })
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }
        })

        // Runs after every observer is attached, so the first cashIndex result reaches all of
        // them.
        refreshPage()
    }

    private fun initViews() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        // Must run before bindObservers, which reads viewModel through ?. and would attach no
        // observers while it is null.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RewardViewModel::class.java)
        // At most 11 digits keeps input × centsPerYuan below about 10^15, well inside the Long
        // range.
        et_num.filters = arrayOf(InputFilter.LengthFilter(11))
        show_money_view.isReward = true
        show_money_view.inputText = et_num
        // Same initial label that showMoneyText(0) builds.
        val moneyText = SpanTextBuilder("到银行卡金额")
        moneyText.appendSpan("0.00", ForegroundColorSpan(Color.RED))
        moneyText.appendText("元")
        tv_money.text = moneyText
    }

    private fun bindClicks() {
        ViewClickUtils.setClickListener(tv_detail) {
            // 兑换历史
            this@CashToCardActivity.startActivity<ExchangeHistoryActivity>()
        }

        // 返回
        ViewClickUtils.setClickListener(iv_back) {
            finish()
        }

        // 添加银行卡
        ViewClickUtils.setClickListener(tv_card_add) {
            this@CashToCardActivity.startActivity<AddCashCardActivity>()
        }

        // 选择银行卡
        ViewClickUtils.setClickListener(tv_card_no) {
            bankCardDialog?.show()
        }

        // 全部
        ViewClickUtils.setClickListener(tv_all) {
            val allNum =
                if (userPrize > exchangeLimit) exchangeLimit else userPrize / centsPerYuan
            et_num.setText(allNum.toString())
        }

        // 兑换, 确认对话框
        ViewClickUtils.setClickListener(tv_submit) {
            val input = et_num.text.toString()
            // A card counts as selected only when it has a non-empty id; otherwise the add-card
            // toast is shown.
            if (!selectedCard?.id.isNullOrEmpty()) {
                if (input.isNotEmpty()) {
                    // 大于等于最小兑换值
                    if (input.toLong() * centsPerYuan >= (exchangeConfig?.min ?: 0)) {
                        // The dialog shows the scaled amount through formatWan and shows input ×
                        // rate to two decimals, the same estimate that showMoneyText computes.
                        val df_2Xiaoshu = DecimalFormat("#0.00")
                        val bigDecimal = BigDecimal(input.toLong() * exchangeConfig?.rate!!)
                        ConfirmDialog2.showWithColors(
                            this@CashToCardActivity,
                            String.format(
                                resources.getString(R.string.exchange_prize_confirm),
                                AppUtils.formatWan(input.toLong() * centsPerYuan),
                                df_2Xiaoshu.format(bigDecimal)
                            ),
                            "",
                            "确认兑换", "取消",
                            R.color.color_red, R.color.black, object : ConfirmDialog2.ConfirmListener {
                                override fun onCancel(dialog: ConfirmDialog2) {
                                    dialog.dismissAllowingStateLoss()
                                }

                                override fun onConfirm(dialog: ConfirmDialog2) {
                                    dialog.dismissAllowingStateLoss()
                                    // Sends the scaled amount, not the typed number: typing 20
                                    // sends "200000", together with the rate as text and the card
                                    // id.
                                    viewModel?.applyReward(
                                        (input.toLong() * centsPerYuan).toString(),
                                        exchangeConfig?.rate.toString(),
                                        selectedCard?.id ?: ""
                                    )
                                }
                            }
                        )
                    } else {
                        // Shows the minimum in whole units; integer division rounds it down.
                        exchangeConfig?.min?.let {
                            ToastUtils.showToast(
                                this@CashToCardActivity, String.format(
                                    getString(R.string.min_exchange_prize), (it / 10000).toString()
                                )
                            )
                        }
                    }
                } else {
                    ToastUtils.showToast(
                        this@CashToCardActivity,
                        getString(R.string.exchange_prize_empty)
                    )
                }
            } else {
                ToastUtils.showToast(
                    this@CashToCardActivity,
                    getString(R.string.add_bank_info)
                )
            }

        }
    }

    /**
     * Only starts the load; the cashIndex observer applies the result.
     */
    fun refreshPage() {
        viewModel?.loadCashIndex()
    }

    // 实时根据输入值更改金额
    private fun showMoneyText(value: Long) {
        // The value is in whole units, and the label shows value × rate to two decimals: 20 at
        // rate 0.5 gives "10.00". A value of 0 shows "0.00" without reading the rate.
        val moneyText: SpanTextBuilder
        if (value == 0L) {
            moneyText = SpanTextBuilder("到银行卡金额")
            moneyText.appendSpan("0.00", ForegroundColorSpan(Color.RED))
        } else {
            val df_2Xiaoshu = DecimalFormat("#0.00")
            val bigDecimal = BigDecimal(value.toString())
            moneyText = SpanTextBuilder("到银行卡金额")
            moneyText.appendSpan(
                df_2Xiaoshu.format(bigDecimal.multiply(BigDecimal(exchangeConfig?.rate ?: 0.0))), ForegroundColorSpan(Color.RED)
            )
        }
        moneyText.appendText("元")
        tv_money.text = moneyText
    }

    /**
     * Order matters: initViews creates viewModel, bindObservers needs it and starts the first
     * load, and bindClicks reads the fields those results fill.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_to_card)
        initViews()
        bindObservers()
        bindClicks()
    }

    /**
     * Wraps the notice in a minimal page whose viewport turns off zooming and whose style makes
     * all text 12px light grey, with no margins or padding.
     */
    private fun buildNoticeHtml(content: String): String {
        return "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                " <style>" +
                "*{\n" +
                "font-size: 12px;\n" +
                "color: #d8d8d8;\n" +
                "margin: 0px;\n" +
                "padding: 0px;\n" +
                "}" +
                "</style>" +
                "</head>" +
                "<body>" +
                "<p>" +
                content +
                "</p>" +
                "</body></html>"
    }

    private fun loadNotice(notice: String) {
        // An empty notice leaves whatever the WebView showed before.
        if (notice.isNotEmpty()) {
            wv_notice.loadDataWithBaseURL(
                "http://app.shop.example",
                buildNoticeHtml(notice),
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the destroyed activity stops receiving refreshData events.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(flag: String) {
        // Any other string posted on the bus is ignored.
        if (flag == "RefreshCardIndex") {
            refreshPage() // 刷新银行卡页面
        }
    }
}
