/*
 * Shows the exchange-mall goods in a two-column grid under a header, together with the user's coin
 * balance, and lets the user redeem a good through a dialog. loadData issues two independent
 * requests. One fills the coin text and reveals the header. The other replaces the whole goods
 * list and stores the game_currency and game_integral strings that are later handed to each
 * exchange dialog. Picking a good opens GameExchangeDialog, whose callback goes to exchange; that
 * method picks requestRedeem or submitExchange by payWay and, on success, closes the dialog and
 * calls loadData again.
 */
package com.weldaza.winemarket.ui.game.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.game.adapter.GameExchangeGoodAdapter
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.GameExchangeDialog
import kotlinx.android.synthetic.main.activity_game_good_list_layout.*

/**
 * 兑换商城
 */
class NewGameGoodListActivity : BaseRootActivity() {

    private lateinit var mAdapter: GameExchangeGoodAdapter

    private var exchangePresenter: GameActions? = null
    private var exchangeDialog: GameExchangeDialog? = null
    // Set from the last goods response, using an empty string when the field is absent, and passed
    // into each new dialog, so a dialog opened before that response arrives gets empty values.
    private var gameCurrency = ""
    private var gameIntegral = ""

    private fun initListeners() {
        icon_back.setOnClickListener { finish() }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_game_good_list_layout
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        exchangePresenter = GameActions(this)
        loadData()
    }

    @SuppressLint("InflateParams")
    override fun initData() {
        initListeners()
        tv_title.text = "兑换商城"
        btn_tv_right.text = "兑换记录"
        mAdapter = GameExchangeGoodAdapter {
            // A new dialog is built on each tap and kept in exchangeDialog so the exchange
            // callbacks can dismiss it; inside the dialog callback, it still names the tapped
            // good, because that lambda names its own parameters.
            exchangeDialog =
                GameExchangeDialog(this@NewGameGoodListActivity, it, gameIntegral, gameCurrency) { deliverWay,
                                                                                                   rpName,
                                                                                                   phone,
                                                                                                   payWay ->
                    exchange(payWay, deliverWay, rpName, phone, it.id)
                }
            exchangeDialog?.show()
        }
        game_good_list.layoutManager = GridLayoutManager(this@NewGameGoodListActivity, 2)
        game_good_list.adapter = mAdapter
        val view = LayoutInflater.from(this@NewGameGoodListActivity).inflate(R.layout.header_game_good_list, null)
        // The header is inflated without a parent and added to the adapter, so it sits ahead of
        // the goods in the grid.
        mAdapter.addHeaderView(view)

        btn_tv_right?.apply {
            ViewClickUtils.setClickListener(this) {
                startActivity(Intent(this@NewGameGoodListActivity, GoodExchangeHistoryActivity::class.java))
            }
        }
    }

    private fun exchange(payWay: Int, deliverWay: String, takeName: String, phone: String, id: String) {
        // payWay 1 sends only the good id and taker name to requestRedeem, while payWay 2 also
        // sends the delivery way and phone to submitExchange. Any other value does nothing, not
        // even showing the loading indicator.
        when (payWay) {
            1 -> {
                showLoading()
                exchangePresenter?.requestRedeem(id, takeName, { tip ->
                    ToastUtils.showToast(this, tip)
                    dismissLoading()
                    exchangeDialog?.dismiss()
                    // Reloading after a successful exchange refreshes both the coin balance and
                    // the goods list.
                    loadData()
                }, { err ->
                    dismissLoading()
                    // On failure only the error is shown; the dialog is left open.
                    ToastUtils.showToast(this, err)
                })
            }

            2 -> {
                showLoading()
                exchangePresenter?.submitExchange(id, deliverWay, takeName, phone, { tip ->
                    ToastUtils.showToast(this, tip)
                    dismissLoading()
                    exchangeDialog?.dismiss()
                    loadData()
                }, { err ->
                    dismissLoading()
                    ToastUtils.showToast(this, err)
                })
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadData() {
        exchangePresenter?.loadGameMoney { wallet ->
            tv_game_coin?.text = "我的金币：${AppUtils.formatCompactNumber(wallet?.game_currency)}"

            header_c?.visibility = View.VISIBLE
        }
        exchangePresenter?.loadExchangeGoods({
            it?.apply {
                gameCurrency = it.game_currency ?: ""
                gameIntegral = it.game_integral ?: ""
                mAdapter.data.clear()
                // The list is replaced as a whole, not paged. If the response itself is null,
                // apply is skipped and the current rows stay.
                mAdapter.data.addAll(it.list)
                mAdapter.notifyDataSetChanged()
            }
        }, { err ->
            ToastUtils.showToast(this, err)
        })
    }


    override fun isToolbarEnabled(): Boolean {
        return false
    }
}
