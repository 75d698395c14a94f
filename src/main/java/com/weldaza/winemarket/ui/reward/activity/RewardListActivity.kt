/*
 * Shows a paged list of reward records for one prize type within a chosen date range, and a total
 * amount above the list. onCreate builds the views, then bindViewModel starts observing results
 * and sends the first request, and then setListeners attaches the handlers. Pull to refresh, load
 * more and the two date pickers all send requests through the same view model call with
 * pageNumber, prizeType, startTime and endTime. The observer merges each result into rewardList
 * according to pageNumber and hands it to the adapter.
 */
package com.weldaza.winemarket.ui.reward.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.DatePickerDialogs
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.reward.adapter.RewardDetailAdapter
import com.weldaza.winemarket.ui.reward.RewardViewModel
import com.weldaza.winemarket.ui.reward.model.RewardDetailLists
import com.weldaza.winemarket.ui.reward.model.RewardDetailsBean
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.widget.ActivityWidget
import com.weldaza.winemarket.widget.DividerItemDecoration
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.weldaza.winemarket.widget.calendar.CalendarDate
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.activity_reward_list.*
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

class RewardListActivity : AbstractTitleActivity(), StartupComponent {

    /**
     * Filled by injection and passed to ViewModelProviders in initViews to create viewModel.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private var viewModel: RewardViewModel? = null
    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null
    private var adapter: RewardDetailAdapter? = null
    /**
     * Read from the "prizeType" intent extra in initViews and sent unchanged with every load
     * request.
     */
    private var prizeType = ""
    /**
     * Rows shown by the adapter: replaced by a successful non-empty first page, extended by later
     * pages, cleared when the first page is empty.
     */
    private var rewardList: ArrayList<RewardDetailLists>? = null

    private var pageNumber = 1    //分页页码，每次刷新时必须重置为1，加载更多时累加
    private var noMoreData = false    //是否还有更多的数据，根据每页返回是个否为0来判断
    /**
     * startTime and endTime are the yyyy-MM-dd strings actually sent with requests, while
     * checkTimeRange validates the text views instead.
     */
    private var startTime = ""
    /**
     * Passed to the end-date picker so it opens at the chosen start date, seeded from the default
     * start in bindViewModel.
     */
    private var startDateCalendar: CalendarDate? = null
    private var endTime = ""
    /**
     * Set by whichever picker was opened last; each picker's callback acts only when the flag
     * still matches it.
     */
    private var isPickingStartTime = true
    private val DATE_FORRMAT = "yyyy-MM-dd"

    /**
     * startActivity stores prizeType under the "prizeType" key that initViews reads back, and the
     * getters expose the two fixed values "1" and "3".
     */
    companion object {
        private var firstPrizeType = "1"
        private var secondPrizeType = "3"

        fun getFirstPrizeType(): String = firstPrizeType
        fun getSecondPrizeType(): String = secondPrizeType

        fun startActivity(context: Context, prizeType: String) {
            context.startActivity<RewardListActivity>("prizeType" to prizeType)
        }
    }

    /**
     * 校验起止时间是否合理，若不合理进行提示，合理则请求数据
     */
    private fun checkTimeRange() {
        val startTimeMillis = AppUtils.dateToMillis(tv_starttime.text.toString(), DATE_FORRMAT)
        val endTimeMillis = AppUtils.dateToMillis(tv_endtime.text.toString(), DATE_FORRMAT)
        // The else branch sends the request and returns, so the toast is shown only for an empty
        // end date or a start later than the end.
        val message = when {
            tv_endtime.text.toString().isEmpty() -> getString(R.string.input_end_time)
            startTimeMillis > endTimeMillis -> getString(R.string.start_end_time_error)
            else -> {
                requestData()
                return
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun bindViewModel() {
        viewModel?.rewardDetailsPrimary?.observe(this, Observer<DisplayView<RewardDetailsBean>> {
            // Every response, success or failure, closes the loading dialog and both the refresh
            // and load-more indicators.
            LoadingDialog.dismiss(this)
            refreshLayout.finishLoadmore()
            refreshLayout.finishRefreshing()
            if (it.success) {

                // True whenever the returned list is null or empty, on any page, not just the
                // first.
                val isDataEmptyOnFirstPage = it.data?.list.isNullOrEmpty()

                // Page 1 replaces the rows and later pages append; an empty page marks the end so
                // onLoadMore stops requesting.
                if (pageNumber == 1) {
                    if (isDataEmptyOnFirstPage) {
                        noMoreData = true
                        footerView?.setNodata(true)
                        rewardList?.clear()
                    } else {
                        rewardList = it.data?.list
                    }
                } else {
                    if (isDataEmptyOnFirstPage) {
                        noMoreData = true
                        footerView?.setNodata(true)
                    } else {
                        rewardList?.addAll(it.data?.list ?: ArrayList())
                    }
                }

                // The total comes from sumScore of the latest response, not from a sum of the
                // loaded rows.
                tv_sum.text = SpanTextBuilder("返奖金额 ", ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333))).apply {
                    append(AppUtils.formatCompactNumber(it.data?.sumScore), ForegroundColorSpan(ContextCompat.getColor(this@RewardListActivity, R.color.color_333333)))
                }

                adapter?.refresh(it.data ?: RewardDetailsBean())
                adapter?.setRewardLists(rewardList ?: ArrayList())
            } else {
                // A failed load-more undoes its increment, e.g. a failed page 3 sets pageNumber
                // back to 2 so the next scroll asks for page 3 again; page 1 stays 1.
                if (pageNumber > 1) {
                    pageNumber--
                }
                it.error?.let { error -> showError(error) }
            }
        })

        /**
         * 起始时间默认设置为2019-01-01，结束时间默认设置为今日
         */
        startTime = "2019-01-01"
        // Default range runs from 2019-01-01 to today in yyyy-MM-dd.
        endTime = AppUtils.formatNow(DATE_FORRMAT)

        tv_starttime.text = startTime
        tv_endtime.text = endTime

        /**
         * 获取初始日历时间
         */
        val startTimeCalendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so 2019-01-01 yields year 2019, month 0, day 1 for the
        // CalendarDate.
        val dateTime = SimpleDateFormat(DATE_FORRMAT).parse(startTime)
        startTimeCalendar.time = dateTime
        val year = startTimeCalendar.get(Calendar.YEAR)
        val month = startTimeCalendar.get(Calendar.MONTH)
        val day = startTimeCalendar.get(Calendar.DATE)
        startDateCalendar = CalendarDate(year, month, day, 0, 0)

        // Initial load, sent only after the observer is attached so that its result is handled.
        requestData()
    }

    /**
     * Must run before bindViewModel, which relies on viewModel, rewardList and footerView created
     * here.
     */
    private fun initViews() {

        tips_container?.visibility = View.GONE

        ActivityWidget(this)

        rewardList = ArrayList()

        adapter = RewardDetailAdapter(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(RewardViewModel::class.java)

        val llm = LinearLayoutManager(this)
        llm.orientation = LinearLayoutManager.VERTICAL
        rl_reward_list.layoutManager = llm
        rl_reward_list.adapter = adapter
        // Draws a one-pixel line_color divider between rows.
        rl_reward_list.addItemDecoration(object : DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(this, R.color.line_color)) {})

        headerView = RefreshHeaderView(this)
        refreshLayout.setHeaderView(headerView)
        footerView = RefreshFooterView(this)
        refreshLayout.setBottomView(footerView)

        // prizeType must be set before bindViewModel sends the first request.
        prizeType = intent.getStringExtra("prizeType")
        setTitle(getString(R.string.return_reward_detail))
    }

    /**
     * 刷新数据
     */
    private fun requestData() {
        // Every fresh request starts again at page 1 and clears the no-more-data state, so the
        // observer replaces rows instead of appending.
        pageNumber = 1
        noMoreData = false
        footerView?.setNodata(false)
        LoadingDialog.show(this)
        viewModel?.loadRewardDetailsPrimary(pageNumber, prizeType, startTime, endTime)
    }

    private fun setListeners() {

        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            // Load-more shows no loading dialog; the footer and the observer's finishLoadmore
            // cover the wait.
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (!noMoreData) {
                    pageNumber++
                    viewModel?.loadRewardDetailsPrimary(pageNumber, prizeType, startTime, endTime)
                } else {
                    // Once an empty page has arrived, no request is sent and the load-more
                    // indicator is closed at once.
                    footerView?.setNodata(true)
                    refreshLayout?.finishLoadmore()
                }
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                requestData()
            }
        })

        tv_starttime.setClickListener {
            isPickingStartTime = true
            val datePicker = DatePickerDialogs.DatePickerBuilder(this).apply {
                // The start picker gets no initial calendar, while the end picker opens at
                // startDateCalendar.
                setCalendar(null)
                setDateSelectListener(object : DatePickerDialogs.DatePickerBuilder.DateSelectListener {
                    override fun onDateSelected(dialog: Dialog?, date: String?, calendarDate: CalendarDate?) {
                        if (dialog!!.isShowing) {
                            dialog.dismiss()
                        }
                        if (isPickingStartTime) {
                            startDateCalendar = calendarDate
                            startTime = date ?: ""
                            // Picking a new start clears the end date, so checkTimeRange shows the
                            // enter-end-time prompt and no request is sent until an end date is
                            // chosen.
                            tv_endtime.text = ""
                            tv_endtime.hint = getString(R.string.input_end_time)
                            tv_starttime.text = startTime
                            checkTimeRange()
                        }
                    }
                })
            }.build()
            AppUtils.toggleDialog(datePicker)
        }

        tv_endtime.setClickListener {
            isPickingStartTime = false
            val datePicker = DatePickerDialogs.DatePickerBuilder(this).apply {
                // Opens at the selected start date, or at 2019-01-01 when no start date has been
                // picked yet.
                setCalendar(startDateCalendar)
                setDateSelectListener(object : DatePickerDialogs.DatePickerBuilder.DateSelectListener {
                    override fun onDateSelected(dialog: Dialog?, date: String?, calendarDate: CalendarDate?) {
                        if (dialog!!.isShowing) {
                            dialog.dismiss()
                        }
                        if (!isPickingStartTime) {
                            endTime = date ?: ""
                            tv_endtime.text = endTime
                            // Validates the new end against the start text and requests page 1
                            // only if the range is in order.
                            checkTimeRange()
                        }
                    }
                })
            }.build()
            AppUtils.toggleDialog(datePicker)
        }
    }

    /**
     * Layout first, then views, then the observer and first request, then listeners; bindViewModel
     * needs the views and view model that initViews creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_list)
        initViews()
        bindViewModel()
        setListeners()
    }
}
