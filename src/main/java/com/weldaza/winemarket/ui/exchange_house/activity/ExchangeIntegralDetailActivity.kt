/*
 * Lists the user's bonus records page by page for a date range, and shows the total amount.
 * loadData sends pageNum, startDate and endDate to IntegralRepository.loadIntegralDetail. The
 * success callback fills IntegralDetailAdapter (replacing the list on page 1, appending otherwise)
 * and sets hasNoMoreData. The failure callback shows the error empty view. Pull-to-refresh,
 * load-more, the empty view's retry and both date pickers all change this shared paging state and
 * then call loadData. initData must run before initViews, because loadData uses the lateinit
 * mPresenter and mAdapter.
 */
package com.weldaza.winemarket.ui.exchange_house.activity

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.coin.IntegralDetailAdapter
import com.weldaza.winemarket.ui.dialog.DatePickerDialogs
import com.weldaza.winemarket.ui.integral.IntegralRepository
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.EmptyView
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.weldaza.winemarket.widget.calendar.CalendarDate
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.activity_exchange_integral_detail_layout.*
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 *  积奖明细
 */
class ExchangeIntegralDetailActivity :BaseRootActivity() {

    private lateinit var mPresenter: IntegralRepository
    /**
     * A 1-based page index. It goes back to 1 on every refresh or accepted date range, and only
     * onLoadMore raises it.
     */
    private var pageNum: Int = 1
    private lateinit var mAdapter: IntegralDetailAdapter
    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null
    /**
     * Set when a response is short or reaches the last page, which stops further page requests.
     */
    private var hasNoMoreData = false
    /**
     * The default start of the query range, kept until the user picks another start date.
     */
    private var startDate = "2019-01-01"
    /**
     * Set to today's date in initViews, and to each date later picked in the end picker.
     */
    private var endDate = ""

    /**
     * Both callbacks call this, so the header and footer animations stop whichever gesture started
     * the request.
     */
    private fun finishRefreshing() {
        dismissLoading()
        refreshLayout?.finishRefreshing()
        refreshLayout?.finishLoadmore()
    }

    /**
     * 开始和结束时间校验
     */
    private fun validateDateRange() {
        // Reads the button texts rather than the fields. The empty end text is checked first, so
        // the time comparison only decides cases where both texts are set.
        val startTime = AppUtils.dateToMillis(btn_choice_start.text.toString(), "yyyy-MM-dd")
        val endTime = AppUtils.dateToMillis(btn_choice_end.text.toString(), "yyyy-MM-dd")
        val errorMsg = when {
            btn_choice_end.text.toString().isEmpty() -> {
                R.string.input_end_time
            }

            // For example, a start of 2019-05-01 and an end of 2019-04-01 shows the order error.
            // Equal dates pass and load that single day.
            startTime > endTime -> {
                R.string.start_end_time_error
            }

            else -> {
                // A valid range restarts paging at page 1 and reopens the footer before loading.
                // The return skips the toast below.
                pageNum = 1
                hasNoMoreData = false
                footerView?.setNodata(false)
                showLoading()
                loadData()
                return
            }
        }
        ToastUtils.showToast(this, getString(errorMsg))
    }

    /**
     * 绑定DateTimePicker
     */
    private fun bindDatePickers() {
        //开始时间
        btn_choice_start.setClickListener {
            val d = DatePickerDialogs.DatePickerBuilder(this).apply {
                // The start picker always opens on 2019-01-01, not on the last start date chosen.
                setSelectedDate(parseDate("2019-01-01"))
                setDate(parseDate(AppUtils.formatNow("yyyy-MM-dd")))
                setListener { dialog, date, _ ->
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    startDate = date ?: ""
                    btn_choice_start.text = startDate
                    // Picking a start clears the end text, so validateDateRange stops at the
                    // missing-end branch and shows a toast; no request is made until an end date
                    // is picked.
                    btn_choice_end.text = ""
                    btn_choice_end.hint = getString(R.string.input_end_time)
                    validateDateRange()
                }
            }.build()
            AppUtils.toggleDialog(d)
        }
        //结束时间
        btn_choice_end.setClickListener {
            val d = DatePickerDialogs.DatePickerBuilder(this).apply {
                // The end picker opens on the currently chosen start date.
                setSelectedDate(parseDate(startDate!!))
                setDate(parseDate(AppUtils.formatNow("yyyy-MM-dd")))
                setListener { dialog, date, _ ->
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    endDate = date ?: ""
                    btn_choice_end.text = endDate
                    // Choosing an end date runs validation, which loads page 1 when the range is
                    // in order.
                    validateDateRange()
                }
            }
                .build()
            AppUtils.toggleDialog(d)
        }
    }

    /**
     * 校验空视图展示
     */
    private fun checkEmptyView() {
        // This only shows the empty view. The success callback hides it before the new data is
        // added.
        if (mAdapter.data.isEmpty()) {
            empty_view?.visibility = View.VISIBLE
            empty_view?.setEmptyShowStyle(2000)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadData() {
        mPresenter.loadIntegralDetail(pageNum, startDate, endDate,
            { baseModel ->
                finishRefreshing()
                empty_view?.visibility = View.GONE
                // A null list counts as size 0. For example, on page 1 a list of 7 items, or a
                // totalpage of 1, ends paging, while a full 10-item page out of 3 pages keeps
                // load-more open.
                if ((baseModel.list?.size ?: 0) < 10 || baseModel.totalpage <= pageNum) {
                    hasNoMoreData = true
                    footerView?.setNodata(true)
                }
                if (pageNum == 1) mAdapter.data.clear()
                // The total is rewritten from every successful response, not only from page 1.
                tv_integral_value?.text = "积奖金额 ${baseModel.bonus}"+
                        " \n已发放至您的酒券账户"
                mAdapter.data.addAll(baseModel.list ?: ArrayList())
                checkEmptyView()
                mAdapter.notifyDataSetChanged()
            },
            { _, msg ->
                finishRefreshing()
                // Data already in the adapter stays there; the empty view covers it and shows the
                // message with style code 2002.
                empty_view?.visibility = View.VISIBLE
                empty_view?.setEmptyShowStyle(2002, msg)
            })
    }

    @SuppressLint("SimpleDateFormat")
    private fun parseDate(date: String): CalendarDate {
        val timeCalendar = Calendar.getInstance()
        val dateTime = SimpleDateFormat("yyyy-MM-dd").parse(date)
        timeCalendar.time = dateTime
        return CalendarDate(
            timeCalendar[Calendar.YEAR],
            timeCalendar[Calendar.MONTH],
            timeCalendar[Calendar.DAY_OF_MONTH],
            0,
            0
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_integral_detail_layout
    }

    override fun initViews() {
        // The first load therefore covers 2019-01-01 through today.
        endDate = AppUtils.formatNow("yyyy-MM-dd")
        btn_choice_end.text = endDate
        showLoading()
        loadData()
    }

    override fun isToolbarEnabled(): Boolean = false

    override fun isStatusBarEnabled(): Boolean = false

    @SuppressLint("SimpleDateFormat")
    override fun initData() {
        tv_title.text = "积奖明细"
        icon_back.setOnClickListener { finish() }
        mPresenter = IntegralRepository(this)
        list_view.layoutManager = LinearLayoutManager(this)
        mAdapter = IntegralDetailAdapter()
        list_view.adapter = mAdapter
        headerView = RefreshHeaderView(this)
        refreshLayout?.setHeaderView(headerView)
        footerView = RefreshFooterView(this)
        refreshLayout?.setBottomView(footerView)
        empty_view?.setEmptyViewClickListener(object : EmptyView.OnEmptyViewClickListener {
            override fun onEmptyViewClick(view: View) {
                empty_view?.visibility = View.GONE
                // Retry reloads the current pageNum without resetting it and without showing
                // loading.
                loadData()
            }
        })

        refreshLayout?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                // Pull-to-refresh keeps the chosen date range and restarts paging from page 1.
                pageNum = 1
                hasNoMoreData = false
                footerView?.setNodata(false)
                loadData()
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                super.onLoadMore(refreshLayout)
                // Once hasNoMoreData is set, pageNum stops growing and the footer is closed; a
                // pull-to-refresh or a new date range resets it.
                if (!hasNoMoreData) {
                    pageNum += 1
                    loadData()
                } else {
                    // Ends the load-more animation at once, because no request follows.
                    refreshLayout.finishLoadmore()
                }
            }
        })
        bindDatePickers()
    }
}
