/*
 * Lists game goods under a header view and shows the gold balance. initData builds the adapter,
 * layout manager and header, and initViews then seeds the list and loads the balance through
 * GameActions. mAdapter is lateinit and assigned in initData, so initData must run before
 * initViews.
 */
package com.weldaza.winemarket.ui.game.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.game.adapter.GameGoodListAdapter
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.util.formatSimple
import kotlinx.android.synthetic.main.activity_game_good_list_layout.*

/**
 * 游戏商品列表
 */
class GameGoodListActivity : BaseRootActivity() {
    private lateinit var mAdapter: GameGoodListAdapter
    private var presenter: GameActions? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_game_good_list_layout
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        presenter = GameActions(this)

        mAdapter.run {
            // Seeds the adapter with exactly one item, so the list shows a single row under the
            // header.
            data.addAll(arrayOf(""))
        }

        presenter?.loadGameMoney {
            // formatSimple receives null when it or game_currency is null, and tv_game_coin?.
            // skips the update when the view is not found.
            tv_game_coin?.text = "我的金币：${it?.game_currency.formatSimple()}"
        }
    }

    @SuppressLint("InflateParams")
    override fun initData() {
        initBackButton()
        tv_title.text = "兑换商城"

        mAdapter = GameGoodListAdapter()

        game_good_list.layoutManager = LinearLayoutManager(this)
        game_good_list.adapter = mAdapter

        val headerView = LayoutInflater.from(this)
                .inflate(R.layout.header_game_good_list, null)
        mAdapter.addHeaderView(headerView)
    }

    private fun initBackButton() {
        icon_back.setOnClickListener { finish() }
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }
}
