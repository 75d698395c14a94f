/*
 * Shows a paged list of integral offers and lets the user buy one or put integral up for sale,
 * with every network call going through one IntegralRepository. onResume, pull-to-refresh, retry
 * and each completed trade set page back to 1 and call loadData, which replaces the adapter rows
 * on page 1 and appends them otherwise. Tapping a row or the sell button first fetches the user's
 * own integral info, then creates one popup of that kind on first use and reuses it later.
 * Confirming in a popup opens a repository dialog, and that dialog's callback sends the purchase
 * or transfer request.
 */
package com.weldaza.winemarket.ui.exchange_house.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.IntegralListBean
import com.weldaza.winemarket.click.clickWithTrigger
import com.weldaza.winemarket.ui.coin.IntegralListAdapter
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.integral.IntegralRepository
import com.weldaza.winemarket.util.ScreenUtils
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.IRecyclerView
import com.weldaza.winemarket.widget.IntegralBuyPopup
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.weldaza.winemarket.widget.WineTransferPopup
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

/**
 * 交易处理 - 积分买卖界面
 */
class ExchangeHandleActivity1 : BaseRootActivity() {

    private lateinit var presenter: IntegralRepository
    private lateinit var adapter: IntegralListAdapter
    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null
    /**
     * 1-based page index sent to loadIntegralList; load-more raises it before checking noMoreData,
     * so it can keep rising when no request is sent.
     */
    private var page = 1
    /**
     * Set when a page returns fewer than 20 rows or null; only pull-to-refresh and onResume clear
     * it.
     */
    private var noMoreData = false
    /**
     * Built on the first row tap and kept, so later taps only rebind data and show it again.
     */
    private var buyPopup: IntegralBuyPopup? = null
    private var sellPopup: WineTransferPopup? = null

    override fun getLayoutId(): Int = R.layout.activity_exchange_handle_layout1

    override fun initData() {}

    override fun initViews() {
        setupViews()
    }

    @SuppressLint("InflateParams")
    private fun setupViews() {
        // The cast assumes emptyView sits in a FrameLayout; dpToPx turns the 108dp top and 50dp
        // bottom margins into pixels for the current screen.
        emptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        (emptyView.layoutParams as FrameLayout.LayoutParams).apply {
            setMargins(0, ScreenUtils.dpToPx(this@ExchangeHandleActivity1, 108f), 0, ScreenUtils.dpToPx(this@ExchangeHandleActivity1, 50f))
        }
        // Title
        findViewById<TextView>(WineMarketViewIds.tv_title).text = getString(R.string.exchange_handle_title)
        // Back
        findViewById<ImageView>(WineMarketViewIds.icon_back).setOnClickListener { finish() }

        presenter = IntegralRepository(this)
        headerView = RefreshHeaderView(this)
        findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setHeaderView(headerView)
        footerView = RefreshFooterView(this)
        findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setBottomView(footerView)
        findViewById<IRecyclerView>(WineMarketViewIds.list_view).setLayoutManager(CLinearLayoutManager(this))
        // The adapter passes the tapped row's bean, which may be null; the user's info is fetched
        // again on each tap, so the balance shown is current.
        adapter = IntegralListAdapter { data ->
            presenter.loadIntegralMineData({ info ->
                if (buyPopup == null) {
                    buyPopup = IntegralBuyPopup(this, object : IntegralBuyPopup.BuyListener {
                        override fun onBuy(bean: IntegralListBean) {
                            presenter.showExchangeDialog(bean, this@ExchangeHandleActivity1) { h ->
                                showLoading()
                                // The loading indicator covers only the purchase request, so both
                                // outcomes below must call dismissLoading.
                                presenter.purchaseAction(bean.id.toString(), {
                                    dismissLoading()
                                    h.dismiss()
                                    resetAndLoad()
                                    buyPopup?.dismiss()
                                }, { code, msg ->
                                    dismissLoading()
                                    ToastUtils.showToast(this@ExchangeHandleActivity1, msg)
                                    // Code 300 closes both the dialog and the popup and reloads,
                                    // like success; any other failure code only shows the message
                                    // and leaves them open.
                                    if (code == 300) { h.dismiss(); buyPopup?.dismiss(); resetAndLoad() }
                                })
                            }
                        }
                    })
                }
                // Copies the fetched balance onto the tapped bean before binding; when data is
                // null, the assignment is skipped but null is still bound.
                data?.my_wine_currency = info.wine_currency
                buyPopup?.bindData(data)
                buyPopup?.showAtTop(findViewById<LinearLayout>(WineMarketViewIds.bar_container))
            }, { _, msg -> ToastUtils.showToast(this, msg) })
        }
        findViewById<IRecyclerView>(WineMarketViewIds.list_view).setAdapter(adapter)

        // 搜索/查看交易记录
        findViewById<TextView>(WineMarketViewIds.btn_search).clickWithTrigger {
            startActivity(Intent(this, DealHistoryActivity::class.java))
        }
        findViewById<TextView>(WineMarketViewIds.btn_chedan).clickWithTrigger {
            startActivity(Intent(this, DealHistoryActivity::class.java))
        }

        // 出售积分
        findViewById<TextView>(WineMarketViewIds.btn_sell).setOnClickListener {
            presenter.loadIntegralMineData({ info ->
                if (sellPopup == null) {
                    sellPopup = WineTransferPopup(this, object : WineTransferPopup.ExchangeListener {
                        override fun onSubmit(unitPrice: String, integralNum: String, wineCoin: String) {
                            presenter.showAnnouncementDialog(unitPrice, integralNum, wineCoin, this@ExchangeHandleActivity1) { h ->
                                presenter.transferAction(unitPrice, integralNum, {
                                    // Unlike purchase, transfer shows no loading indicator, and on
                                    // failure the dialog and popup stay open.
                                    h.dismiss(); resetAndLoad(); sellPopup?.dismiss()
                                }, { _, msg -> ToastUtils.showToast(this@ExchangeHandleActivity1, msg) })
                            }
                        }
                    })
                }
                sellPopup?.setIntegralInfo(info)
                sellPopup?.showAtCenter(findViewById<LinearLayout>(WineMarketViewIds.bar_container))
            }, { _, msg -> ToastUtils.showToast(this, msg) })
        }

        findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                // Clears noMoreData so a fresh list can page again.
                super.onRefresh(refreshLayout); page = 1; noMoreData = false; loadData()
            }
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                // Once noMoreData is set, each further pull only advances page, marks the footer
                // as no-data and ends the load-more animation without a request.
                super.onLoadMore(refreshLayout); page++
                if (!noMoreData) loadData() else { footerView?.setNodata(true); refreshLayout?.finishLoadmore() }
            }
        })
    }

    private fun loadData() {
        presenter.loadIntegralList(page, { data ->
            dismissLoading()
            findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishLoadmore()
            findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishRefreshing()
            emptyView.visibility = View.GONE
            if (data != null) {
                // `or` evaluates both sides; with a page size of 20, a full page of 20 rows keeps
                // paging open, while 19 rows or none end it.
                if (data.isEmpty() or (data.size < 20)) { noMoreData = true; footerView?.setNodata(true) }
                // Clearing on page 1 makes a refresh replace the list instead of appending
                // duplicates.
                if (page == 1) adapter.data.clear()
                adapter.data.addAll(data)
                adapter.notifyDataSetChanged()
            } else {
                noMoreData = true; footerView?.setNodata(true)
            }
            // The empty view appears only when no rows have built up at all, so an empty later
            // page keeps the rows already shown.
            if (adapter.data.isEmpty()) {
                emptyView.visibility = View.VISIBLE
                emptyView.setEmptyShowStyle(2002, getString(R.string.no_data))
            }
        }, { _, msg ->
            dismissLoading()
            findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishLoadmore()
            findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishRefreshing()
            // On failure the empty view is shown with the error message even if rows were already
            // loaded.
            emptyView.visibility = View.VISIBLE
            emptyView.setEmptyShowStyle(2002, msg)
        })
    }

    /**
     * Unlike onRefresh and onResume, this does not clear noMoreData, so a flag set earlier still
     * blocks load-more until the next refresh or resume.
     */
    private fun resetAndLoad() { page = 1; loadData() }

    /**
     * Hides the empty view before reloading page 1; like resetAndLoad, it leaves noMoreData as it
     * was.
     */
    override fun onRetry() { super.onRetry(); page = 1; emptyView.visibility = View.GONE; loadData() }

    /**
     * Reloads on every resume, including the first start and return from DealHistoryActivity,
     * resetting page to 1 and noMoreData so the list is replaced rather than appended to.
     */
    override fun onResume() { super.onResume(); showLoading(); page = 1; noMoreData = false; loadData() }

    override fun isStatusBarEnabled(): Boolean = false

    override fun isToolbarEnabled(): Boolean = false
}
