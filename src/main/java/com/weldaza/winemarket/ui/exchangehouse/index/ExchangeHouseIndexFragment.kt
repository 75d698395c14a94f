/*
 * Shows the exchange house index: a header with shortcuts and account figures, then one list that
 * mixes integral offers with paged notices, refreshed by pull-down and extended by pull-up.
 * loadIndex fetches the first page and rebuilds the rows, while onLoadMore fetches later notice
 * pages and appends only notice rows; both paths share page and noMoreData. Tapping an offer row
 * fetches the user's own balance and fills a reused purchase popup, and a confirmed purchase
 * reloads page one. initData must run before the other paths because it assigns presenter and
 * adapter.
 */
package com.weldaza.winemarket.ui.exchangehouse.index

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.IntegralListBean
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.exchange_house.activity.ExchangeHandleActivity
import com.weldaza.winemarket.ui.exchange_house.activity.ExchangeIndexInfoActivity
import com.weldaza.winemarket.ui.exchange_house.activity.ExchangeIntegralDetailActivity
import com.weldaza.winemarket.ui.exchange_house.activity.ExchangeWineCoinActivity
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

class ExchangeHouseIndexFragment : BaseSupportFragment() {
    private var refreshHeader: RefreshHeaderView? = null
    private var refreshFooter: RefreshFooterView? = null
    /**
     * Set once the last notice page has been reached, after which onLoadMore sends no request and
     * only closes the footer. It changes only when a response carries totalpage.
     */
    private var noMoreData = false
    private var headerView: View? = null
    private var transferPopup: IntegralBuyPopup? = null
    /**
     * Holds the text from the latest index response, which openInfoActivity passes on.
     */
    private var description: String? = ""
    /**
     * Notice page of the latest request. loadIndex treats page 1 as a full reload that clears the
     * list before adding rows.
     */
    private var page = 1
    private lateinit var presenter: IntegralRepository
    private lateinit var adapter: ExchangeHouseMultiAdapter

    /**
     * Builds rows in this order: an optional offer title, one pageNum 2 row per offer, a closing
     * pageNum 4 row, an optional notice title and one pageNum 3 row per notice. It sends no
     * request when loadLoginBean gives null. Success and error both stop the refresh and load-more
     * spinners.
     */
    private fun loadIndex() {
        if (presenter.loadLoginBean() == null) return
        presenter.loadExchangeData(onSuccess = {
            dismissLoading()
            view?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishRefreshing()
            view?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishLoadmore()
            description = it.description
            presenter.bindExchangeBean(headerView, it)
            val list = ArrayList<AccountForm>()
            if (page == 1) adapter.data.clear()
            if (it.integralSellList.size > 0) {
                // A title row plus a pageNum 4 row after the offers go in only when there is at
                // least one offer, so an empty offer list shows no empty section.
                val accountForm = AccountForm()
                accountForm.pageNum = 1
                accountForm.name = "积分转让列表"
                accountForm.phone = "-1"
                list.add(accountForm)
            }
            for (item in it.integralSellList) {
                val accountForm = AccountForm()
                accountForm.pageNum = 2
                // Offer fields go into AccountForm fields with unrelated names. The click handler
                // in initData reads them back with the same pairing (phone to id, code to
                // nickname, title to headimgurl, bankName to unit_price, address to change,
                // account to wine_currency), so both sides must change together.
                accountForm.phone = item.id
                accountForm.setPlaceholder(item.member_id)
                accountForm.address = item.change
                accountForm.account = item.wine_currency
                accountForm.title = item.headimgurl
                accountForm.code = item.nickname
                accountForm.setPlaceholderTwo(item.my_wine_currency)
                accountForm.bankName = item.unit_price
                list.add(accountForm)
            }
            if (it.integralSellList.size > 0) {
                val accountFormHolder = AccountForm()
                accountFormHolder.pageNum = 4
                list.add(accountFormHolder)
            }
            if (it.bonusNoticeData.list.size > 0) {
                // The notice title row is added only when the first notice page has items, in the
                // same way as the offer title.
                val accountForm = AccountForm()
                accountForm.pageNum = 1
                accountForm.name = "公告"
                list.add(accountForm)
            }
            for (item in it.bonusNoticeData.list) {
                val accountForm = AccountForm()
                accountForm.phone = item.id
                accountForm.name = item.title
                accountForm.pageNum = 3
                accountForm.remark = item.create_time
                list.add(accountForm)
            }
            adapter.data.addAll(list)
            adapter.notifyDataSetChanged()
            it.bonusNoticeData.totalpage?.let { totalPage ->
                if (totalPage.toInt() <= page) {
                    // Example: totalpage 3 with page 1 leaves noMoreData false. After load-more
                    // reaches page 3, 3 <= 3 sets it and the footer switches to its no-data state.
                    noMoreData = true
                    refreshFooter?.setNodata(true)
                } else noMoreData = false
            }
        }, onError = { _: Int, _: String ->
            dismissLoading()
            view?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishRefreshing()
            view?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishLoadmore()
        })
    }
    
    @SuppressLint("InflateParams")
    private fun initHeaderView() {
        // Inflated with no parent, which is why the lint warning is suppressed. Each successful
        // loadIndex fills it through bindExchangeBean.
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_list_exchange_house_index, null)
        // The adapter must already exist here. initData creates it before calling this method.
        adapter.addHeaderView(headerView)
        headerView?.findViewById<TextView>(WineMarketViewIds.to_exchange_wine_coin)?.let { ViewClickUtils.setClickListener(it) {
            context?.let {
                it.startActivity(Intent(context, ExchangeWineCoinActivity::class.java))
            }
        } }
        headerView?.findViewById<ImageView>(WineMarketViewIds.to_exchange_integral)?.let { ViewClickUtils.setClickListener(it) {
            startActivity(Intent(context, ExchangeHandleActivity::class.java))
        } }
        headerView?.findViewById<LinearLayout>(WineMarketViewIds.btn_my_integral)?.let { ViewClickUtils.setClickListener(it) {
            startActivity(Intent(context, MyCoinDetailActivity::class.java))
        } }
        headerView?.findViewById<LinearLayout>(WineMarketViewIds.btn_integral_detail)?.let { ViewClickUtils.setClickListener(it) {
            startActivity(Intent(context, ExchangeIntegralDetailActivity::class.java))
        } }
    }

    /**
     * Every full reload goes through here: initViews, pull-down refresh, onResume and the purchase
     * outcomes.
     */
    private fun reloadFirstPage() {
        page = 1
        loadIndex()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_house_index_layout
    }

    override fun initViews() {
        // Loads only for a logged-in user. presenter must already be assigned by initData, or this
        // lateinit access throws.
        if (presenter.loadLoginBean() != null) reloadFirstPage()
    }

    override fun initData() {
        // If context is null, presenter stays unassigned and any later use of it throws.
        context?.let { presenter = IntegralRepository(it) }
        refreshHeader = RefreshHeaderView(activity)
        view?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setHeaderView(refreshHeader)
        refreshFooter = RefreshFooterView(activity)
        view?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setBottomView(refreshFooter)
        view?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // page is advanced before the request and is rolled back on failure, so a
                // failed page is requested again next time.
                if (!noMoreData) {
                    page++
                    presenter.loadIntegralNoticeData(page.toString(), {
                        dismissLoading()
                        refreshLayout?.finishRefreshing()
                        refreshLayout?.finishLoadmore()
                        val list = ArrayList<AccountForm>()
                        // Only notice rows are appended here. Offers arrive only with the first
                        // page in loadIndex.
                        for (item in it.list) {
                            val accountForm = AccountForm()
                            accountForm.phone = item.id
                            accountForm.name = item.title
                            accountForm.pageNum = 3
                            accountForm.remark = item.create_time
                            list.add(accountForm)
                        }
                        adapter.data.addAll(list)
                        adapter.notifyDataSetChanged()
                        it.totalpage?.let { totalPage ->
                            if (totalPage.toInt() <= page) {
                                noMoreData = true
                                refreshFooter?.setNodata(true)
                            } else noMoreData = false
                        }
                    }, { _, msg ->
                        page--
                        refreshLayout?.finishLoadmore()
                        // The rows already shown stay in place, and only the message is reported.
                        ToastUtils.showToast(activity, msg)
                    })
                } else {
                    // With no more pages left, the footer is closed at once without a request.
                    refreshLayout?.finishLoadmore()
                }
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                page = 1
                reloadFirstPage()
            }
        })
        // Handles taps on offer rows. The user's own balance is fetched again on each tap and put
        // into my_wine_currency, instead of the value stored on the row.
        adapter = ExchangeHouseMultiAdapter { item ->
            presenter.loadIntegralMineData(onSuccess = {
                if (transferPopup == null) {
                    // The popup is created on the first tap and reused afterwards. Its listener
                    // holds the purchase flow, and later taps only rebind the bean.
                    transferPopup = IntegralBuyPopup(activity, object : IntegralBuyPopup.BuyListener {
                        override fun onBuy(bean: IntegralListBean) {
                            // Confirming the dialog shows loading and sends the purchase by bean
                            // id. Success closes the dialog and the popup, then reloads page one.
                            presenter.showExchangeDialog(bean, activity as AppCompatActivity) {dialog ->
                                showLoading()
                                presenter.purchaseAction(bean.id.toString(), {
                                    dialog.dismiss()
                                    dismissLoading()
                                    transferPopup?.dismiss()
                                    reloadFirstPage()
                                }, { code, message ->
                                    dismissLoading()
                                    // 21000 shows a history dialog with the message and keeps the
                                    // purchase dialog open. 300 closes both, reloads page one and
                                    // shows the message. Any other code only shows the message and
                                    // leaves both open.
                                    when (code) {
                                        21000 -> presenter.showExchangeHistoryDialog(message, activity as AppCompatActivity)
                                        300 -> {
                                            dialog.dismiss()
                                            transferPopup?.dismiss()
                                            reloadFirstPage()
                                            ToastUtils.showToast(activity, message)
                                        }
                                        else -> ToastUtils.showToast(activity, message)
                                    }
                                })
                            }
                        }
                    })
                }
                val bean = IntegralListBean()
                bean.id = item?.phone
                bean.nickname = item?.code
                bean.headimgurl = item?.title
                bean.unit_price = item?.bankName
                bean.change = item?.address
                bean.my_wine_currency = it.wine_currency
                bean.wine_currency = item?.account
                transferPopup?.hideBottomView()
                transferPopup?.bindData(bean)
                transferPopup?.showAtTop(view?.findViewById<View>(WineMarketViewIds.bottom))
            }, { _: Int, msg: String ->
                ToastUtils.showToast(activity, msg)
            })
        }
        // Must follow the adapter's creation because initHeaderView attaches the header to it.
        initHeaderView()
        // requireView throws if the fragment has no view at this point. The layout manager is set
        // before the adapter.
        requireView().findViewById<BetterGesturesRecyclerView>(WineMarketViewIds.list_view).layoutManager = CLinearLayoutManager(context)
        requireView().findViewById<BetterGesturesRecyclerView>(WineMarketViewIds.list_view).adapter = adapter
    }

    /**
     * Opens the info screen with the description from the latest index response. It does nothing
     * when context or description is null.
     */
    fun openInfoActivity() {
        context?.let {
            description?.let { description ->
                ExchangeIndexInfoActivity.start(it, description)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads page one on return only when rows already exist, so the first load comes from
        // initViews rather than from here.
        if (adapter.data.isNotEmpty()) reloadFirstPage()
    }
}
