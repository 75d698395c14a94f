/*
 * Shows a paged list of exchange listings from IntegralRepository, with pull-to-refresh and
 * load-more through TwinklingRefreshLayout. Tapping a list item opens a buy popup, and the sell
 * button opens a transfer popup. Both popups first fetch the user's data through
 * loadIntegralMineData. Each popup is built once and then reused, and its confirm path runs
 * through a repository dialog and then a purchase or transfer call. A successful purchase or
 * transfer reloads the list from page 1. Refresh, load-more, retry and onResume each set pageNo
 * before calling queryData, which reads pageNo to decide whether to replace or append rows.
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
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.coin.IntegralListAdapter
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

class ExchangeHandleActivity : BaseRootActivity() {

    /**
     * Assigned in initData, so any use before initData runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: IntegralRepository
    private lateinit var mAdapter: IntegralListAdapter
    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null
    /**
     * Set when a page comes back short or null, which stops onLoadMore from requesting more;
     * onRefresh and onResume clear it.
     */
    private var noMoreData = false
    /**
     * Both popups are created on first use and then reused, so their listener closures are built
     * only once.
     */
    private var sellPopup: WineTransferPopup? = null
    private var buyPopup: IntegralBuyPopup? = null

    companion object {
        /**
         * Compared against the returned list size: a page of 13 rows is shorter than 20, so it
         * marks the end of the data.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * One-based: page 1 replaces the adapter rows, and later pages are appended.
     */
    private var pageNo = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_handle_layout1
    }

    override fun initViews() {

    }

    @SuppressLint("InflateParams")
    override fun initData() {
        emptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        // The cast assumes emptyView sits in a FrameLayout; any other parent throws
        // ClassCastException.
        val layoutParams = emptyView.layoutParams as FrameLayout.LayoutParams
        // Converts 108 dp and 50 dp to pixels for the current density and uses them as the top and
        // bottom margins.
        layoutParams.setMargins(0, ScreenUtils.dpToPx(this, 108f), 0, ScreenUtils.dpToPx(this, 50f))
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = getString(R.string.exchange_handle_title)
        findViewById<ImageView>(R.id.icon_back).setOnClickListener { finish() }
        mPresenter = IntegralRepository(this)
        headerView = RefreshHeaderView(this)
        // The refresh layout is looked up with a safe call, so if it is absent, no header, footer
        // or refresh listener is installed.
        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.setHeaderView(headerView)
        footerView = RefreshFooterView(this)
        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.setBottomView(footerView)
        findViewById<IRecyclerView>(R.id.list_view).layoutManager = CLinearLayoutManager(this)
        // The adapter passes the tapped item, which may be null. Fresh user data is loaded first
        // so the popup can show the current wine_currency.
        mAdapter = IntegralListAdapter { data ->
            mPresenter.loadIntegralMineData({ userInfo ->
                if (buyPopup == null) {
                    val activity = this@ExchangeHandleActivity
                    buyPopup = IntegralBuyPopup(activity, IntegralBuyPopup.BuyListener { bean ->
                        mPresenter.showExchangeDialog(bean, this@ExchangeHandleActivity) { dialog ->
                            showLoading()
                            // The id is sent as a string. On success, the loader, the confirmation
                            // dialog and the buy popup close, and the list reloads from page 1.
                            mPresenter.purchaseAction(bean.id.toString(), {
                                dismissLoading()
                                dialog.dismiss()
                                resetAndQuery()
                                if (buyPopup != null) {
                                    (buyPopup as IntegralBuyPopup).dismiss()
                                }
                            }) { code, msg ->
                                dismissLoading()
                                // Code 300 closes the dialog and the popup and reloads, then still
                                // shows the toast. Code 21000 opens the history dialog with msg
                                // and returns before the toast. Any other code only shows the
                                // toast.
                                if (code == 300) {
                                    dialog.dismiss()
                                    if (buyPopup != null) {
                                        (buyPopup as IntegralBuyPopup).dismiss()
                                    }
                                    resetAndQuery()
                                } else if (code == 21000) {
                                    mPresenter.showExchangeHistoryDialog(msg, this@ExchangeHandleActivity)
                                    return@purchaseAction
                                }
                                ToastUtils.showToast(this@ExchangeHandleActivity, msg)
                            }
                        }
                    })
                }
                if (data != null) {
                    // Copies the balance into the item before bindData, so the popup sees it along
                    // with the listing.
                    data.my_wine_currency = userInfo.wine_currency
                }
                // Rebinding on every tap means the reused popup shows the item that was tapped
                // last.
                if (buyPopup != null) {
                    (buyPopup as IntegralBuyPopup).bindData(data)
                }
                if (buyPopup != null) {
                    (buyPopup as IntegralBuyPopup).showAtTop(findViewById<LinearLayout>(R.id.bar_container))
                }
            }) { code, msg -> ToastUtils.showToast(this@ExchangeHandleActivity, msg) }
        }
        findViewById<IRecyclerView>(R.id.list_view).adapter = mAdapter
        // Both this button and btn_chedan open DealHistoryActivity.
        findViewById<TextView>(R.id.btn_search).setClickListener {
            startActivity(Intent(this@ExchangeHandleActivity, DealHistoryActivity::class.java))
        }
        findViewById<TextView>(R.id.btn_chedan).setClickListener {
            startActivity(Intent(this@ExchangeHandleActivity, DealHistoryActivity::class.java))
        }
        findViewById<TextView>(R.id.btn_sell).setOnClickListener {
            mPresenter.loadIntegralMineData({ userInfo ->
                if (sellPopup == null) {
                    val activity = this@ExchangeHandleActivity
                    // The listener receives three values. The announcement dialog shows all three,
                    // but transferAction is given only unitPrice and integralNum.
                    sellPopup = WineTransferPopup(activity, WineTransferPopup.ExchangeListener { unitPrice, integralNum, getWineCoin ->
                        mPresenter.showAnnouncementDialog(
                            unitPrice, integralNum, getWineCoin, this@ExchangeHandleActivity
                        ) { dialog ->
                            mPresenter.transferAction(
                                unitPrice, integralNum, {
                                    // Runs only on success. On an error only a toast appears, and
                                    // the dialog and the popup stay open.
                                    dialog.dismiss()
                                    resetAndQuery()
                                    if (sellPopup != null) {
                                        sellPopup!!.dismiss()
                                    }
                                }
                            ) { code, msg ->
                                ToastUtils.showToast(
                                    this@ExchangeHandleActivity, msg
                                )
                            }
                        }
                    })
                }
                if (sellPopup != null) {
                    // Refreshed on every press, so the reused popup reflects the latest user data.
                    sellPopup!!.setIntegralInfo(userInfo)
                }
                if (sellPopup != null) {
                    sellPopup!!.showAtCenter(findViewById<LinearLayout>(R.id.bar_container))
                }
            }) { code, msg -> ToastUtils.showToast(this@ExchangeHandleActivity, msg) }
        }
        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
            ?.setOnRefreshListener(object : RefreshListenerAdapter() {
                override fun onLoadMore(layout: TwinklingRefreshLayout?) {
                    super.onLoadMore(layout)
                    // pageNo advances before the flag is checked. After page 2 returned 20 rows,
                    // pulling up requests page 3.
                    pageNo++
                    if (!noMoreData) {
                        queryData()
                    } else {
                        // With no more data, no request is made: the footer shows its no-data
                        // state and the load-more animation ends.
                        footerView?.setNodata(true)
                        layout?.finishLoadmore()
                    }
                }

                override fun onRefresh(layout: TwinklingRefreshLayout?) {
                    super.onRefresh(layout)
                    // Resets both the page and the end flag, so a refresh always starts a full
                    // reload.
                    pageNo = 1
                    noMoreData = false
                    queryData()
                }
            })
    }

    /**
     * Both callbacks dismiss the loader and end both refresh animations, so whichever gesture or
     * call started the load is stopped.
     */
    private fun queryData() {
        mPresenter.loadIntegralList(pageNo, { list ->
            dismissLoading()
            findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishLoadmore()
            findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
            emptyView.visibility = View.GONE
            if (list != null) {
                // A list of 20 rows keeps paging. A list of 19 rows, or an empty one, sets the end
                // flag and the footer's no-data state.
                if (list.isEmpty() or (list.size < PAGE_SIZE)) {
                    noMoreData = true
                    footerView?.setNodata(true)
                }
                // Page 1 clears the old rows, so a refresh or reset does not keep rows from
                // before.
                if (pageNo == 1) {
                    mAdapter.data.clear()
                }
                mAdapter.data.addAll(list)
                mAdapter.notifyDataSetChanged()
            } else {
                noMoreData = true
                footerView?.setNodata(true)
            }
            // The empty view appears only when no rows remain after merging, for example when page
            // 1 comes back empty.
            if (mAdapter.data.isEmpty()) {
                emptyView.visibility = View.VISIBLE
                emptyView.setEmptyShowStyle(2002, getString(R.string.no_data))
            }
        }) { code, msg ->
            dismissLoading()
            findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishLoadmore()
            findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
            // On failure the empty view shows the server message, even if rows from earlier pages
            // are still in the adapter.
            emptyView.visibility = View.VISIBLE
            emptyView.setEmptyShowStyle(2002, msg)
        }
    }

    /**
     * Called after a successful buy or sell, so the list reloads from its first page.
     */
    private fun resetAndQuery() {
        pageNo = 1
        queryData()
    }

    @Override
    override fun onRetry() {
        super.onRetry()
        pageNo = 1
        // Hides the empty view before reloading page 1, so a retry does not leave the previous
        // error message visible.
        emptyView.visibility = View.GONE
        queryData()
    }

    /**
     * The layout draws its own title bar, tv_title and icon_back, which initData fills in.
     */
    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    /**
     * Every return to the screen shows the loading indicator and reloads from page 1.
     */
    override fun onResume() {
        super.onResume()
        showLoading()
        pageNo = 1
        noMoreData = false
        queryData()
    }
}
