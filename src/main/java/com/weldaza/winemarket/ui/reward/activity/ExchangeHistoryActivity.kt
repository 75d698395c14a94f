/*
 * Shows a paged list of exchange history records with pull-to-refresh and load-more. Each load
 * asks ExchangeLoader for the current pageNumber. The success callback in loadData replaces the
 * list on page 1 or appends on later pages, while onText handles failures. pageNumber and
 * hasNoMoreData are shared between the refresh listener and these callbacks, and a page shorter
 * than 10 entries ends paging until the next refresh.
 */
package com.weldaza.winemarket.ui.reward.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.ExchangeHistoryBean
import com.weldaza.winemarket.bean.ExchangeHistorySubBean
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.TextCallback
import com.weldaza.winemarket.ui.reward.adapter.ExchangeHistoryAdapter
import com.weldaza.winemarket.ui.exchange.ExchangeLoader
import com.weldaza.winemarket.widget.IRecyclerView
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

class ExchangeHistoryActivity : BaseRootActivity(), TextCallback, View.OnClickListener {

    /**
     * Assigned in initData; loadData reads it, so initData must have run before initViews or any
     * refresh triggers a load.
     */
    private lateinit var mPresenter: ExchangeLoader
    private lateinit var mAdapter: ExchangeHistoryAdapter
    /**
     * Set when a page returns fewer than 10 entries and cleared only by a page-1 load, so
     * load-more stops until a refresh.
     */
    private var hasNoMoreData = false
    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null
    /**
     * One-based page index sent to the loader as a string; onRefresh resets it to 1, onLoadMore
     * raises it and onText lowers it after a failure.
     */
    private var pageNumber = 1

    override fun getLayoutId(): Int = R.layout.activity_exchange_history_layout

    override fun initViews() {
        showLoading()
        pageNumber = 1
        loadData()
    }

    override fun initData() {
        findViewById<TextView>(WineMarketViewIds.tv_title).text = getString(R.string.exchange_list_title)
        headerView = RefreshHeaderView(this)
        findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setHeaderView(headerView)
        footerView = RefreshFooterView(this)
        findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setBottomView(footerView)
        mPresenter = ExchangeLoader(this)
        mAdapter = ExchangeHistoryAdapter(this)
        findViewById<IRecyclerView>(WineMarketViewIds.list_view).layoutManager = LinearLayoutManager(this)
        findViewById<IRecyclerView>(WineMarketViewIds.list_view).adapter = mAdapter
        findViewById<ImageView>(WineMarketViewIds.icon_back).setOnClickListener(this)
        findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout).setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(layout: TwinklingRefreshLayout?) {
                super.onLoadMore(layout)
                // For example, if page 2 returned 7 entries, hasNoMoreData is true and the next
                // pull only closes the footer without requesting page 3.
                if (!hasNoMoreData) {
                    pageNumber += 1
                    loadData()
                } else {
                    layout?.finishLoadmore()
                }
            }

            override fun onRefresh(layout: TwinklingRefreshLayout?) {
                super.onRefresh(layout)
                pageNumber = 1
                loadData()
            }
        })
    }

    override fun isToolbarEnabled(): Boolean = false

    override fun isStatusBarEnabled(): Boolean = false

    private fun loadData() {
        mPresenter.loadExchangeHistory(pageNumber.toString()) { exchangeHistoryBean: ExchangeHistoryBean ->
            dismissLoading()
            // Both spinners are closed on every response because the same callback serves refresh
            // and load-more.
            findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishLoadmore()
            findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishRefreshing()
            // a page with fewer than 10 entries is the last one
            if (pageNumber == 1) {
                hasNoMoreData = false
                footerView?.setNodata(false)
                // Clearing before the add below makes a page-1 result replace the list rather than
                // append to it.
                mAdapter.data.clear()
                // Short-circuits, so list.size is only read when the list is not null or empty.
                if (exchangeHistoryBean.list.isNullOrEmpty() || (exchangeHistoryBean.list.size < 10)) {
                    hasNoMoreData = true
                    footerView?.setNodata(true)
                }
            } else {
                if (exchangeHistoryBean.list.isNullOrEmpty() || (exchangeHistoryBean.list.size < 10)) {
                    hasNoMoreData = true
                    footerView?.setNodata(true)
                }
            }
            // orEmpty lets a null list add nothing, leaving earlier pages in place.
            mAdapter.data.addAll(exchangeHistoryBean.list.orEmpty())
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Error path: stops the spinners, leaves the list as it was and steps the page number back so
     * a failed load-more is requested again.
     */
    override fun onText(text: String) {
        dismissLoading()
        if (pageNumber > 1) {
            pageNumber -= 1
        }
        findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishLoadmore()
        findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishRefreshing()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.icon_back -> {
                finish()
            }
            else -> if (v != null) {
                try {
                    val bean = v.tag as ExchangeHistorySubBean
                    ExchangeResultActivity.Launcher.start(bean.id ?: "", this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
