/*
 * Shows the user's exchange records as a paged list. loadData asks GameActions for the page held
 * in page, and its success callback either replaces the adapter's rows (page 1) or appends to
 * them. Pull-to-refresh resets page to 1 and load-more increments it before calling loadData
 * again, so page is the state shared between the listeners and the callbacks. Both callbacks stop
 * the refresh layout's spinners. An empty or short result marks the footer as having no more data,
 * and the empty view appears when nothing is listed or the request fails.
 */
package com.weldaza.winemarket.ui.game.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.game.adapter.GameExchangeDetailAdapter
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.widget.EmptyView
import com.weldaza.winemarket.widget.RefreshFooterView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.activity_good_exchange_history_layout.*

class GoodExchangeHistoryActivity : BaseRootActivity() {



    override fun getLayoutId(): Int {
        return R.layout.activity_good_exchange_history_layout
    }

    override fun initViews() {
        showLoading()
        loadData()

    }

    override fun initData() {
        icon_back.setOnClickListener { finish() }
        tv_title.text = "兑换记录"

        // Tapping a record opens its detail screen, passing only the record's id.
        mAdapter = GameExchangeDetailAdapter {
            GoodExchangeDetailActivity.start(this, it.id)
        }

        footerView = RefreshFooterView(this)
        refreshLayout?.setBottomView(footerView)
        history_list.layoutManager = LinearLayoutManager(this)
        history_list.adapter = mAdapter

        initListeners()

        exchangeHistoryPresenter = GameActions(this)

    }


    private var exchangeHistoryPresenter: GameActions? = null
    private lateinit var mAdapter: GameExchangeDetailAdapter
    private var footerView: RefreshFooterView? = null

    // 1-based page number sent with each request; page 1 means the list is rebuilt from scratch.
    private var page = 1

    private fun loadData() {
        exchangeHistoryPresenter?.loadExchangeHistory(page, { items ->
            dismissLoading()
            refreshLayout?.finishRefreshing()
            refreshLayout?.finishLoadmore()
            if (items.isNotEmpty()) {
                // Only the first page replaces existing rows; later pages are appended, e.g. 10
                // rows on page 2 after 10 on page 1 gives 20.
                if (page == 1) {
                    mAdapter.data.clear()
                }
                mAdapter.data.addAll(items)
                mAdapter.notifyDataSetChanged()
                // A page with fewer than 10 rows is treated as the last, e.g. 4 rows on page 3
                // turns the footer to its no-data state.
                if (items.size < 10) {
                    footerView?.setNodata(true)
                }
            } else {
                footerView?.setNodata(true)
            }
            // This is checked after the merge, so the empty view appears only when no rows are
            // listed at all, not when a later page comes back empty.
            if(mAdapter.data.isEmpty()){
                emptyView.visibility = View.VISIBLE
                emptyView.setEmptyShowStyle(2000)
            }
        }, { _ ->
            refreshLayout?.finishRefreshing()
            refreshLayout?.finishLoadmore()
            dismissLoading()
            emptyView.visibility = View.VISIBLE
            emptyView.setEmptyShowStyle(2002)
        })
    }


    /**
     *  监听器
     */
    private fun initListeners() {
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                page += 1
                loadData()
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                page = 1
                loadData()
            }
        })
        // Retrying from the empty view hides it and reloads the current page without resetting
        // page to 1.
        emptyView.setEmptyViewClickListener(object :EmptyView.OnEmptyViewClickListener{
            override fun onEmptyViewClick(view: View) {
                emptyView.visibility = View.GONE
                loadData()
            }

        })
    }
    override fun isToolbarEnabled(): Boolean {
        return false
    }

}
