/*
 * Lists game mail in a RecyclerView and lets the user claim an item from a row. Loading goes
 * through GameActions: loadMessages fills the adapter or shows the empty view, pull-to-refresh
 * resets pageIndex and reloads, and the row callback submits a claim and marks that row as
 * claimed. Calls go through presenter?. so they are skipped while it is still null, and it is
 * assigned at the end of initData.
 */
package com.weldaza.winemarket.ui.game.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.game.adapter.GameMsgAdapter
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.EmptyView
import com.weldaza.winemarket.widget.RefreshFooterView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

class GameMsgActivity : BaseRootActivity() {

    override fun isToolbarEnabled(): Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_game_msg_list
    }

    private lateinit var adapter: GameMsgAdapter

    private var presenter: GameActions? = null
    private var footerView: RefreshFooterView? = null

    /**
     * Starts at 1 and refresh sets it back to 1; at 1, a non-empty result replaces the rows
     * instead of appending to them.
     */
    private var pageIndex = 1

    override fun initViews() {
        showLoading()
        loadMessages()
    }

    override fun initData() {
        findViewById<ImageView>(WineMarketViewIds.icon_back).setOnClickListener { finish() }
        findViewById<TextView>(WineMarketViewIds.tv_title).text = "邮件"
        adapter = GameMsgAdapter { bean, position ->
            showLoading()
            presenter?.submitGameAction(bean.id, {
                dismissLoading()
                ToastUtils.showToast(this, "领取成功")
                // On a successful claim only the local row is updated: its status becomes "1" and
                // that single item is redrawn, with no reload.
                adapter.data[position].status = "1"
                adapter.notifyItemChanged(position)
            }, {
                dismissLoading()
                ToastUtils.showToast(this, it)
            })
        }
        footerView = RefreshFooterView(this)
        findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setBottomView(footerView)
        // Load-more is switched off, so the footer is attached but new rows arrive only through
        // refresh or a reload.
        findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setEnableLoadmore(false)

        findViewById<RecyclerView>(WineMarketViewIds.act_list).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        setupListeners()
        presenter = GameActions(this)
    }

    private fun setupListeners() {
        findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout).setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                pageIndex = 1
                loadMessages()
            }
        })
        emptyView.setEmptyViewClickListener(object : EmptyView.OnEmptyViewClickListener {
            override fun onEmptyViewClick(view: View) {
                // Retrying from the empty view hides it and reloads without calling showLoading.
                emptyView.visibility = View.GONE
                loadMessages()
            }

        })
    }

    private fun loadMessages() {
        presenter?.loadMessages({ bean ->
            dismissLoading()
            findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout).finishRefreshing()
            bean?.let {
                // A null or empty result leaves the current rows untouched, and the check below
                // then picks the empty view from whatever the adapter still holds.
                if (it.list.isNotEmpty()) {
                    if (pageIndex == 1) {
                        adapter.data.clear()
                    }
                    adapter.data.addAll(it.list)
                    adapter.notifyDataSetChanged()
                }
            }
            if (adapter.data.isEmpty()) {
                emptyView.visibility = View.VISIBLE
                // Style 2000 marks an empty list, while the error path below uses 2002.
                emptyView.setEmptyShowStyle(2000)
            } else {
                emptyView.visibility = View.GONE
            }
        }, { error ->
            findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout).finishRefreshing()

            dismissLoading()
            emptyView.visibility = View.VISIBLE
            emptyView.setEmptyShowStyle(2002)
        })
    }
}
