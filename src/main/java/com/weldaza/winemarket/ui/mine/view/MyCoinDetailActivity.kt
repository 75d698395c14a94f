/*
 * Shows a paged list of points history records and the current points total, backed by
 * WineCoinHistoryViewModel. onCreate sets up the refresh layout, list and divider, then
 * observeData attaches a single LiveData observer and starts the first load through refreshData.
 * Pull-to-refresh resets paging through refreshData, while load-more increments page before asking
 * the view model. Every result reaches the one observer, which replaces the list for page 1 and
 * appends for later pages. The fields page and noMoreData are shared between the listeners and the
 * observer, so the observer depends on page still matching the request that produced the result.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.MyIntergralList
import com.weldaza.winemarket.bean.MyIntergralListItem
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.adapter2.CoinDetailAdapter
import com.weldaza.winemarket.ui.mine.viewmodel.WineCoinHistoryViewModel
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.DividerItemDecoration
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.activity_my_coin_detail.*

class MyCoinDetailActivity : AbstractActivity(), StartupComponent {
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    var viewModel: WineCoinHistoryViewModel? = null
    private var items: ArrayList<MyIntergralListItem>? = null
    // Set when a page comes back empty. While it is true, onLoadMore sends no request, and only
    // refreshData clears it.
    private var noMoreData = false
    private var adapter: CoinDetailAdapter? = null
    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null
    // This is the 1-based page of the latest request. The observer reads it to choose between
    // replacing and appending, and rolls it back on failure.
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_coin_detail)

        tv_title.text = "积分明细"

        adapter = CoinDetailAdapter(this)

        //初始化
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WineCoinHistoryViewModel::class.java)
        headerView = RefreshHeaderView(this)
        refreshLayout.setHeaderView(headerView)
        footerView = RefreshFooterView(this)
        refreshLayout.setBottomView(footerView)
        val layoutManager = CLinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        list_view.layoutManager = layoutManager
        list_view.adapter = adapter

        //添加分割线
        list_view.addItemDecoration(object : DividerItemDecoration(this, 1, 1, ContextCompat.getColor(this, R.color.line_color)) {

        })

        observeData()
        initListeners()
    }

    private fun observeData() {
        // Every result, success or failure, closes the loading dialog and stops both the header
        // and footer animations, because the observer does not know which gesture started the
        // request.
        viewModel?.integralLiveData?.observe(this, Observer { result: DisplayView<MyIntergralList> ->
            LoadingDialog.dismiss(this)
            refreshLayout.finishLoadmore()
            refreshLayout.finishRefreshing()
            if (result.success) {
                val integral = result.data?.integral
                // A null or empty integral shows fixed text. Any other value is formatted by
                // AppUtils.formatCompactNumber.
                current_coin.text = if (integral.isNullOrEmpty()) "0万" else AppUtils.formatCompactNumber(result.data?.integral)
                if (page == 1) {
                    if (result.data?.list.isNullOrEmpty()) {
                        noMoreData = true
                        footerView?.setNodata(true)
                        items?.clear()
                    } else {
                        // The reference is replaced by the result's own list, so later pages are
                        // appended into that same list.
                        items = result.data?.list
                    }
                } else {
                    if (result.data?.list.isNullOrEmpty()) {
                        noMoreData = true
                        footerView?.setNodata(true)
                    } else {
                        // Later pages are appended. If page 3 comes back empty, the end is marked
                        // but pages 1 and 2 stay shown.
                        items?.addAll(result.data?.list ?: arrayListOf())
                    }
                }
                // The adapter always receives the whole accumulated list, not just the newest
                // page.
                adapter?.setItems(items ?: arrayListOf())
            } else {
                // This undoes the increment made in onLoadMore. If a request for page 3 fails,
                // page goes back to 2, so the next load-more asks for 3 again. Page never drops
                // below 1.
                if (page > 1) --page
                result.error?.let { ErrorHandler.showError(this, it) }
            }
        })
        // The first request is sent only after the observer is attached.
        refreshData()
    }

    // Resets the paging state before requesting page 1, for both the first load and
    // pull-to-refresh. Only this path shows the loading dialog; load-more does not.
    private fun refreshData() {
        page = 1
        noMoreData = false
        footerView?.setNodata(false)
        LoadingDialog.show(this)
        viewModel?.loadIntegralList(page)
    }

    fun initListeners() {
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (!noMoreData) {
                    // Incremented before the request; the observer's failure branch decrements it
                    // again.
                    ++page
                    viewModel?.loadIntegralList(page)
                } else {
                    footerView?.setNodata(true)
                    // No request is sent here, so no result will arrive to stop the footer
                    // animation, and it has to be finished directly.
                    refreshLayout?.finishLoadmore()
                }
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                refreshData()
            }
        })
        icon_back.setOnClickListener { finish() }
    }
}
