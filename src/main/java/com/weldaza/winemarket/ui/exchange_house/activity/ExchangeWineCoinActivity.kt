/*
 * Shows a ranked wine-coin list in a RecyclerView with pull-to-refresh. initData wires up the
 * title, the back button, the adapter and the refresh listener, and creates the repository that
 * initViews then uses for the first load. loadRanks replaces the adapter's data on success, or
 * shows the server message in the empty view on failure. Both paths end the refresh and loading
 * indicators. Retry and pull-to-refresh both go through loadRanks.
 */
package com.weldaza.winemarket.ui.exchange_house.activity

import android.view.View
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.coin.WineCoinRankAdapter
import com.weldaza.winemarket.ui.integral.IntegralRepository
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.activity_exchange_wine_coin_layout.*

class ExchangeWineCoinActivity : BaseRootActivity() {

    private lateinit var mPresenter: IntegralRepository

    private lateinit var mAdapter: WineCoinRankAdapter

    // Each call replaces the whole list rather than appending to it, so repeated refreshes never
    // duplicate rows. Callers show the loading indicator themselves, except on the pull-to-refresh
    // path.
    private fun loadRanks() {
        mPresenter.loadRankDataRecord({
            dismissLoading()
            refreshLayout?.finishRefreshing()
            emptyView.visibility = View.GONE
            // Clearing, adding and then notifyDataSetChanged redraws every row at once. An empty
            // ranks list leaves an empty list while the empty view stays hidden.
            mAdapter.data.clear()
            mAdapter.data.addAll(it.ranks)
            mAdapter.notifyDataSetChanged()
        }, { code, message ->
            refreshLayout?.finishRefreshing()
            dismissLoading()
            emptyView.setEmptyShowStyle(2002, message)
            emptyView.visibility = View.VISIBLE
        })
    }

    override fun onRetry() {
        super.onRetry()
        emptyView.visibility = View.GONE
        showLoading()
        loadRanks()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_wine_coin_layout
    }

    override fun initViews() {
        showLoading()
        loadRanks()
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    override fun initData() {
        tv_title.text = getString(R.string.WineCoinList)
        mPresenter = IntegralRepository(this)
        icon_back.setOnClickListener {
            finish()
        }
        mAdapter = WineCoinRankAdapter()
        list_view.layoutManager = CLinearLayoutManager(this)
        list_view.adapter = mAdapter
        refreshLayout?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                // The indicator is finished before loading starts, so the spinner closes at once.
                // loadRanks finishes it again when its callback arrives.
                refreshLayout?.finishRefreshing()
                loadRanks()
            }
        })
        // Only pull-down refresh is used here, and load-more paging is turned off, which matches
        // loadRanks always replacing the full list.
        refreshLayout?.setEnableLoadmore(false)
    }
}
