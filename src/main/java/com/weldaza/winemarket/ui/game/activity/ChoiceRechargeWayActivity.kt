/*
 * Shows the user's two balances and offers two recharge paths. Balances are fetched through a
 * GameActions instance, and each value is passed through its cofferOut before display. Each
 * balance is rendered as a small label followed by a bold, coloured number, and two buttons open
 * ChooseWineCoinActivity or PayGameCoinActivity. mPresenter is created in initData and read in
 * initViews, so initData has to run first.
 */
package com.weldaza.winemarket.ui.game.activity

import android.content.Intent
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.clickWithTrigger
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.ui.mine.view.ChooseWineCoinActivity
import com.weldaza.winemarket.util.SpanTextBuilder
import kotlinx.android.synthetic.main.activity_choice_rechare_way_layout.*

/**
 * 充值方式选择页面
 */
class ChoiceRechargeWayActivity : BaseRootActivity() {
    // lateinit: any access before initData assigns it throws UninitializedPropertyAccessException.
    private lateinit var mPresenter: GameActions

    override fun getLayoutId(): Int {
        return R.layout.activity_choice_rechare_way_layout
    }

    override fun initViews() {
        // info may be null; in that case the run block is skipped and the label keeps its layout
        // text.
        mPresenter.loadGameMoney { info ->
            info?.run {
                tv_game_coin_value.text = SpanTextBuilder().apply {
                    // The label is drawn at 60% of the view's text size while the number keeps
                    // full size, so the amount stands out.
                    append("我的金币：",
                            RelativeSizeSpan(0.6f))
                    append(mPresenter.cofferOut(game_currency),
                            ForegroundColorSpan(ContextCompat.getColor(this@ChoiceRechargeWayActivity, R.color.color_34)),
                            StyleSpan(Typeface.BOLD))
                }
            }
        }

        // This callback gets the value itself rather than a wrapper object, and tv_wine_coin_value
        // is only updated when that value is non-null.
        mPresenter.loadAnnounceText {
            if (it != null) {
                tv_wine_coin_value.text = SpanTextBuilder().apply {
                    append("我的酒券：",
                            RelativeSizeSpan(0.6f))
                    append(mPresenter.cofferOut(it),
                            ForegroundColorSpan(ContextCompat.getColor(this@ChoiceRechargeWayActivity, R.color.color_34)),
                            StyleSpan(Typeface.BOLD))
                }
            }
        }

        // Neither button calls finish, so returning from either recharge screen lands back here.
        to_wine_recharge.clickWithTrigger {
            startActivity(Intent(this, ChooseWineCoinActivity::class.java))
        }

        to_game_recharge.clickWithTrigger {
            startActivity(Intent(this, PayGameCoinActivity::class.java))
        }
    }

    override fun initData() {
        mPresenter = GameActions(this)

        tv_title.text = "充值选择"
        icon_back.setOnClickListener { finish() }
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }
}
