/*
 * Shows an exchange screen: a header with navigation buttons above one list that mixes sell-offer
 * rows and notice rows. Every row is an AccountForm whose pageNum field marks its kind. loadIndex
 * fetches the first page of both sections and rebuilds the list. Pull-up then appends further
 * notice pages, and both paths share pageNum, hasNoMoreData and footerView. The adapter's callback
 * fetches the user's own data, fills a popup created once, and a confirmed purchase reloads page
 * 1.
 */
package com.weldaza.winemarket.ui.exchange_house.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.IntegralListBean
import com.weldaza.winemarket.click.singleClick
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.coin.AccountForm
import com.weldaza.winemarket.ui.coin.ExchangeHouseMultiAdapter
import com.weldaza.winemarket.ui.integral.IntegralRepository
import com.weldaza.winemarket.ui.mine.view.MyCoinDetailActivity
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.BetterGesturesRecyclerView
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.IntegralBuyPopup
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

class ExchangeHouseIndexActivity : BaseRootActivity() {

    /**
     * Created in initViews before any load; loadIndex and the adapter callback both use it.
     */
    private lateinit var mPresenter: IntegralRepository
    private lateinit var mAdapter: ExchangeHouseMultiAdapter

    /**
     * Inflated once in addHeader, then passed to bindExchangeBean on every successful first-page
     * load.
     */
    private var headerItemView: View? = null
    /**
     * Set by comparing totalpage with pageNum after each load; while true, onLoadMore stops at
     * once without a request. If totalpage is null, the flag keeps its previous value.
     */
    private var hasNoMoreData = false
    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null
    /**
     * The last notice page requested. A value of 1 makes the next successful loadIndex clear the
     * list before adding rows.
     */
    private var pageNum = 1
    /**
     * Filled from the last successful loadIndex. Until then it is empty, and the title bar's right
     * button does nothing.
     */
    private var description: String? = ""
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 点击购买的时候弹出购买的弹窗
     */
    private var popup: IntegralBuyPopup? = null

    /**
     * Requests the first page of offers and notices. On success it stops both refresh animations,
     * binds the header and appends rows in a fixed order: offer title, offers, closing row, notice
     * title, notices.
     */
    private fun loadIndex() {
        mPresenter.loadExchangeData({
            dismissLoading()
            (getCachedView(R.id.refreshLayout) as TwinklingRefreshLayout?)?.finishRefreshing()
            (getCachedView(R.id.refreshLayout) as TwinklingRefreshLayout?)?.finishLoadmore()
            emptyView.visibility = View.GONE
            description = it.description
            mPresenter.bindExchangeBean(headerItemView, it)

            val array = arrayListOf<AccountForm>()
            // reloadFirstPage sets pageNum to 1 before each call here, so in the shown code the
            // list is always rebuilt, not appended.
            if (pageNum == 1) {
                mAdapter.data.clear()
            }
            // Each title row (pageNum 1) is added only when its section has entries. This one gets
            // phone "-1", while offer rows carry the offer id in phone.
            if (it.integralSellList.isNotEmpty()) {
                val add = AccountForm()
                add.pageNum = 1
                add.name = "积分转让列表"
                add.phone = "-1"
                array.add(add)
            }
            // Offer data is stored in unrelated AccountForm fields: id in phone, nickname in code,
            // headimgurl in title, unit_price in bankName, and so on. The buy callback in
            // initViews reads the same fields back, so both mappings must change together.
            it.integralSellList.forEach { data ->
                val bean = AccountForm()
                bean.pageNum = 2
                bean.phone = data.id
                bean.setPlaceholder(data.member_id)
                bean.address = data.change
                bean.account = data.wine_currency
                bean.title = data.headimgurl
                bean.code = data.nickname
                bean.setPlaceholderTwo(data.my_wine_currency)
                bean.bankName = data.unit_price
                array.add(bean)
            }
            // The closing row goes in after the offer rows.
            if (it.integralSellList.isNotEmpty()) {
                val beanEnd = AccountForm()
                beanEnd.pageNum = 4
                array.add(beanEnd)
            }

            if (it.bonusNoticeData.list.isNotEmpty()) {
                val add = AccountForm()
                add.pageNum = 1
                add.name = "公告"
                array.add(add)
            }

            // Notice rows use pageNum 3, the same shape onLoadMore builds for later pages.
            it.bonusNoticeData.list.forEach { data ->
                val bean = AccountForm()
                bean.phone = data.id
                bean.name = data.title
                bean.pageNum = 3
                bean.remark = data.create_time
                array.add(bean)
            }
            mAdapter.data.addAll(array)
            mAdapter.notifyDataSetChanged()

            // Example: totalpage "3" with pageNum 1 leaves more to load. After two load-mores,
            // pageNum is 3 and loading stops.
            val totalpage = it.bonusNoticeData.totalpage
            if (totalpage != null) {
                if (totalpage.toInt() <= pageNum) {
                    hasNoMoreData = true
                    footerView?.setNodata(true)
                } else {
                    hasNoMoreData = false
                }
            }
        }, { code, msg ->
            dismissLoading()
            (getCachedView(R.id.refreshLayout) as TwinklingRefreshLayout?)?.finishRefreshing()
            (getCachedView(R.id.refreshLayout) as TwinklingRefreshLayout?)?.finishLoadmore()
            // On failure, the empty view covers the list with the message. Rows already in the
            // adapter are not cleared.
            emptyView.visibility = View.VISIBLE
            emptyView.setEmptyShowStyle(2002, msg)
        })
    }

    @SuppressLint("InflateParams")
    private fun addHeader() {
        headerItemView = LayoutInflater.from(this).inflate(R.layout.header_list_exchange_house_index, null)
        mAdapter.addHeaderView(headerItemView)
        headerItemView?.findViewById<TextView>(R.id.to_exchange_wine_coin)?.singleClick {
            startActivity(Intent(this, ExchangeWineCoinActivity::class.java))
        }
        headerItemView?.findViewById<ImageView>(R.id.to_exchange_integral)?.singleClick {
            startActivity(Intent(this, ExchangeHandleActivity::class.java))
        }
        headerItemView?.findViewById<LinearLayout>(R.id.btn_my_integral)?.singleClick {
            startActivity(Intent(this, MyCoinDetailActivity::class.java))
        }
        headerItemView?.findViewById<LinearLayout>(R.id.btn_integral_detail)?.singleClick {
            startActivity(Intent(this, ExchangeIntegralDetailActivity::class.java))
        }
    }

    /**
     * Every first-page load goes through here, so pageNum is 1 whenever loadIndex runs.
     */
    private fun reloadFirstPage() {
        pageNum = 1
        loadIndex()
    }

    /**
     * Stops both refresh animations and hides the error view before showing the loading state and
     * reloading.
     */
    override fun onRetry() {
        super.onRetry()
        (getCachedView(R.id.refreshLayout) as TwinklingRefreshLayout?)?.finishRefreshing()
        (getCachedView(R.id.refreshLayout) as TwinklingRefreshLayout?)?.finishLoadmore()
        emptyView.visibility = View.GONE
        showLoading()
        reloadFirstPage()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_house_index_layout
    }

    override fun initViews() {
        mPresenter = IntegralRepository(this)
        // The callback fetches the user's own data before each purchase popup, so my_wine_currency
        // holds a fresh value rather than the one from the list.
        mAdapter = ExchangeHouseMultiAdapter {
            mPresenter.loadIntegralMineData({ info ->
                if (popup == null) {
                    popup = IntegralBuyPopup(this, object : IntegralBuyPopup.BuyListener {
                        override fun onBuy(bean: IntegralListBean) {
                            // The dialog hands back h so the purchase callbacks can close it.
                            mPresenter.showExchangeDialog(bean, this@ExchangeHouseIndexActivity) { h ->
                                showLoading()
                                mPresenter.purchaseAction(bean.id.toString(), {
                                    h.dismiss()
                                    dismissLoading()
                                    popup?.dismiss()
                                    reloadFirstPage()
                                }, { code, msg ->
                                    dismissLoading()
                                    // Code 300 closes the dialogs and reloads like a success, then
                                    // still falls through to the toast. Code 21000 shows the
                                    // history dialog with no toast and leaves both dialogs open.
                                    // Any other code only shows a toast.
                                    when (code) {
                                        300 -> {
                                            h.dismiss()
                                            popup?.dismiss()
                                            reloadFirstPage()
                                        }
                                        21000 -> {
                                            mPresenter.showExchangeHistoryDialog(msg, this@ExchangeHouseIndexActivity)
                                            return@purchaseAction
                                        }
                                    }
                                    ToastUtils.showToast(this@ExchangeHouseIndexActivity, msg)
                                })
                            }
                        }
                    })
                }
                // Rebuilds the offer from the row fields set in loadIndex; it may be null, which
                // leaves the copied fields null.
                val bean = IntegralListBean()
                bean.id = it?.phone
                bean.nickname = it?.code
                bean.headimgurl = it?.title
                bean.unit_price = it?.bankName
                bean.change = it?.address
                bean.my_wine_currency = info.wine_currency
                bean.wine_currency = it?.account
                popup?.hideBottomView()
                popup?.bindData(bean)
                popup?.showAtTop(getCachedView(R.id.bottom))
            }, { _, msg ->
                ToastUtils.showToast(this@ExchangeHouseIndexActivity, msg)
            })
        }
        addHeader()
        (getCachedView(R.id.list_view) as BetterGesturesRecyclerView)
            .layoutManager = CLinearLayoutManager(this)
        (getCachedView(R.id.list_view) as BetterGesturesRecyclerView).adapter = mAdapter

        showLoading()
        reloadFirstPage()
    }

    /**
     * Sets up the title bar, the description button and the refresh header, footer and listener.
     * These views are found through getCachedView.
     */
    override fun initData() {
        emptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        (getCachedView(R.id.tv_title) as TextView).text = "积分奖励"
        (getCachedView(R.id.icon_back) as ImageView).setOnClickListener { finish() }
        (getCachedView(R.id.btn_tv_right) as TextView).text = "积奖说明"
        (getCachedView(R.id.btn_tv_right) as TextView).setOnClickListener {
            // The copy into a local lets the null check smart-cast it for the start call.
            val des = description
            if (des.isNullOrEmpty()) {
                return@setOnClickListener
            }
            ExchangeIndexInfoActivity.start(this, des)
        }
        headerView = RefreshHeaderView(this)
        (getCachedView(R.id.refreshLayout) as TwinklingRefreshLayout?)?.setHeaderView(headerView)
        footerView = RefreshFooterView(this)
        (getCachedView(R.id.refreshLayout) as TwinklingRefreshLayout?)?.setBottomView(footerView)
        (getCachedView(R.id.refreshLayout) as TwinklingRefreshLayout?)?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(d: TwinklingRefreshLayout?) {
                super.onLoadMore(d)
                // When the last page is already shown, only the footer animation is stopped.
                if (hasNoMoreData) {
                    d?.finishLoadmore()
                    return
                }
                // pageNum is advanced before the request. A failed request shows a toast, stops the
                // footer and rolls the number back, so the failed page is asked for again.
                pageNum++
                mPresenter.loadIntegralNoticeData(pageNum.toString(), {
                    dismissLoading()
                    d?.finishRefreshing()
                    d?.finishLoadmore()
                    emptyView.visibility = View.GONE
                    val array = arrayListOf<AccountForm>()
                    // Only notices are paged; offers come from the first-page load alone.
                    it.list.forEach { data ->
                        val bean = AccountForm()
                        bean.phone = data.id
                        bean.name = data.title
                        bean.pageNum = 3
                        bean.remark = data.create_time
                        array.add(bean)
                    }

                    mAdapter.data.addAll(array)
                    mAdapter.notifyDataSetChanged()
                    // Same end-of-list check as in loadIndex, now against the advanced pageNum.
                    val totalpage = it.totalpage
                    if (totalpage != null) {
                        if (totalpage.toInt() <= pageNum) {
                            hasNoMoreData = true
                            footerView?.setNodata(true)
                        } else {
                            hasNoMoreData = false
                        }
                    }
                }, { code, msg ->
                    pageNum--
                    d?.finishLoadmore()
                    ToastUtils.showToast(this@ExchangeHouseIndexActivity, msg)
                })
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                // reloadFirstPage also sets pageNum to 1, so this assignment changes nothing.
                pageNum = 1
                reloadFirstPage()
            }
        })
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    /**
     * Looks each view up once and reuses it. A null lookup is stored but tested again next time,
     * so a missing view is searched for on every call.
     */
    override fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 every time the screen comes to the front, for example on return from the
        // screens the header buttons open. The header and list are then rebuilt from fresh data.
        reloadFirstPage()
    }
}
