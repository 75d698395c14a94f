/*
 * Lists the coupons that can apply to an order and hands the chosen one back. onCreate builds the
 * list and the refresh layout first. initData then reads the extras (order money, current coupon,
 * activity type and id, goods ids), subscribes to couponListBean and requests page 1. Results are
 * merged into couponList, while page and isNoMoreData are shared by the observer, onLoadMore and
 * loadCoupons. Confirm posts selectedCoupon on EventBus and closes, so the caller receives the
 * pick as an event, not as an activity result.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.CouponBean
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.CouponViewModel
import com.weldaza.winemarket.ui.adapter2.CouponAdapter2
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.DividerItemDecoration
import com.weldaza.winemarket.widget.IRecyclerView
import com.weldaza.winemarket.widget.LoadingDialog
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import org.greenrobot.eventbus.EventBus

class OrderCouponListActivity : AbstractActivity(), StartupComponent {

    @JvmField
    var factory: ViewModelProvider.Factory? = null

    private var adapter: CouponAdapter2? = null
    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null
    private var loadingDialog: LoadingDialog? = null

    private var viewModel: CouponViewModel? = null

    private var isNoMoreData: Boolean = false
    /**
     * The page number is 1-based; the observer treats page 1 as a replacement and any later page
     * as an append.
     */
    private var page: Int = 1

    private var couponList: ArrayList<CouponBean> = ArrayList();

    private var orderMoney: String = ""

    private var actType: Int = 0
    private var actId: Int = 0

    /**
     * An empty CouponBean stands for "no coupon chosen".
     */
    private var selectedCoupon: CouponBean? = null

    private var goodsIds: String = ""

    private fun initData() {
        orderMoney = intent.getStringExtra("orderMoney") ?: ""
        // A missing extra becomes an empty CouponBean, so the adapter always receives a non-null
        // selection.
        selectedCoupon = intent.getParcelableExtra("couponBean") ?: CouponBean()
        if (intent.hasExtra("act_type")) {
            actType = intent.getIntExtra("act_type", 0)
        }

        if (intent.hasExtra("act_id")) {
            actId = intent.getIntExtra("act_id", 0)
        }

        if (intent.hasExtra("goods_ids")) {
            goodsIds = intent.getStringExtra("goods_ids")
        }

        // One observer serves both refresh and paging, and it stops both animations whatever the
        // outcome.
        viewModel?.couponListBean?.observe(this, Observer {
            loadingDialog?.dismiss()
            findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishLoadmore()
            findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishRefreshing()
            if (it.success) {
                // A null data or list counts as empty, just like an empty list.
                val empty = it.data?.list?.isEmpty() ?: true

                if (page == 1) {
                    if (empty) {
                        isNoMoreData = true

                        footerView?.setNodata(true)

                        couponList.clear()
                    } else {
                        // This keeps the response's own list object, so later pages append into
                        // it. For example, page 1 with 10 items and page 2 with 5 give 15, and an
                        // empty page 3 sets the no-more-data state.
                        couponList = it.data?.list ?: ArrayList()
                    }
                } else {
                    if (empty) {
                        isNoMoreData = true
                        footerView?.setNodata(true)
                    } else {
                        couponList.addAll(it.data?.list ?: ArrayList())
                    }
                }

                adapter?.setCouponList(couponList)
                // The selection is re-applied after every load so the chosen coupon stays marked
                // in the new items.
                adapter?.setSelectedCoupon(selectedCoupon ?: CouponBean())
            } else {
                if (it?.error != null) {
                    ErrorHandler.showError(this, it?.error!!)
                }
            }
        })

        loadCoupons()
    }

    private fun initViews() {
        // Must run before initData, because that method observes viewModel; if viewModel were
        // still null, the safe calls would skip both the observer and the request.
        viewModel = ViewModelProviders.of(this, factory).get(CouponViewModel::class.java)

        adapter = CouponAdapter2(this)
        adapter!!.setHasStableIds(true)

        val linearLayoutManager = CLinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<IRecyclerView>(R.id.rl_coupon_list).layoutManager = linearLayoutManager
        findViewById<IRecyclerView>(R.id.rl_coupon_list).adapter = adapter
        findViewById<IRecyclerView>(R.id.rl_coupon_list).addItemDecoration(object :
            DividerItemDecoration(
                this,
                1, 30, resources.getColor(R.color.line_color)
            ) {})


        headerView = RefreshHeaderView(this)
        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setHeaderView(headerView)

        footerView = RefreshFooterView(this)
        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setBottomView(footerView)

        // Pull-up loading is switched off here, so the paging in onLoadMore applies only if it is
        // enabled again.
        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setEnableLoadmore(false)
    }

    private fun initListeners() {

        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)

                if (!isNoMoreData) {
                    // The page number is raised before the request so that the observer sees a
                    // page above 1 and appends.
                    page++
                    orderMoney?.let {
                        viewModel?.getOrderCouponList(goodsIds, it, actType, actId, page)
                    }
                } else {
                    // With nothing more to fetch, the animation is ended at once and no request is
                    // made.
                    footerView?.setNodata(true)
                    refreshLayout?.finishLoadmore()
                }
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)

                // Pull-down restarts from page 1 and clears the no-more-data state.
                loadCoupons()
            }
        })

        adapter?.setCouponSelectListener(object : CouponAdapter2.CouponSelectListener {
            // As the code stands, onSelected unmarks the given bean and clears the pick, while
            // onUnselected makes the bean the pick and marks it.
            override fun onSelected(bean: CouponBean) {
                adapter?.setUnselectCoupon(bean)
                selectedCoupon = CouponBean()
            }

            override fun onUnselected(bean: CouponBean) {
                selectedCoupon = bean
                adapter?.setSelectedCoupon(bean)
            }
        })

        ViewClickUtils.setOnSingleClickListener(findViewById<TextView>(R.id.tv_confirm)) {
            // When nothing is chosen, the posted object is an empty CouponBean.
            EventBus.getDefault().post(selectedCoupon)
            finish()
        }

        ViewClickUtils.setOnSingleClickListener(findViewById<ImageView>(R.id.iv_back)) { finish() }

    }

    /**
     * Resets the paging state before asking for page 1, so a refresh after the end of the list can
     * page again.
     */
    fun loadCoupons() {
        page = 1
        isNoMoreData = false
        footerView?.setNodata(false)

        orderMoney?.let {
            loadingDialog?.show()
            viewModel?.getOrderCouponList(goodsIds, it, actType, actId, page)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_coupon_list)

        initViews()

        initData()

        initListeners()
    }
}
