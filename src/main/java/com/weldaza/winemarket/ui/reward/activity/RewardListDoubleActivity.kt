/*
 * Shows two independent, paged reward-detail lists on one screen, each with its own date range,
 * page counter, end-of-data flag, pull-to-refresh layout and adapter. onCreate runs three steps in
 * order. initViews builds the adapters, view model and refresh views. observeData registers one
 * LiveData observer per panel, sets the default ranges and requests page 1 of both. setListeners
 * wires load-more, refresh and the four date pickers. Responses arrive only through the observers,
 * which replace or append that panel's rows and rebuild its sum label, so the observers must be
 * registered before any load call.
 */
package com.weldaza.winemarket.ui.reward.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.DatePickerDialogs
import com.weldaza.winemarket.ui.reward.adapter.RewardDetailAdapter
import com.weldaza.winemarket.ui.reward.model.RewardDetailLists
import com.weldaza.winemarket.ui.reward.model.RewardDetailsBean
import com.weldaza.winemarket.ui.reward.RewardViewModel
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.widget.DividerItemDecoration
import com.weldaza.winemarket.widget.LoadingDialog
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.weldaza.winemarket.widget.calendar.CalendarDate
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import org.jetbrains.anko.internals.AnkoInternals
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_reward_double_list.*

class RewardListDoubleActivity : AbstractTitleActivity(), StartupComponent {
    // Lowest date the first panel's end picker allows. It is seeded from the default start date
    // and replaced when a start date is picked.
    private var startDay: CalendarDate? = null
    private var endDay: CalendarDate? = null
    private var startDate: String = ""
    private var endDate: String = ""
    // Records which of the first panel's two pickers opened last. Each pick listener applies its
    // result only while this flag still matches, so a pick from the other picker is ignored.
    private var startPickerActive: Boolean = true

    // The second panel's range and picker flag mirror the first panel's fields.
    private var twoStartDate: String = ""
    private var twoEndDate: String = ""
    private var twoStartPickerActive: Boolean = true
    private val dateFormat = "yyyy-MM-dd"

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // Every call goes through ?., so calls made before initViews assigns it do nothing.
    private var viewModel: RewardViewModel? = null
    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null
    private var twoHeaderView: RefreshHeaderView? = null
    private var twoFooterView: RefreshFooterView? = null
    private var adapter: RewardDetailAdapter? = null
    private var twoAdapter: RewardDetailAdapter? = null
    // Rows shown in the first panel. On page 1 this field points at the response's own list, and
    // later pages append into that same object.
    private var list: ArrayList<RewardDetailLists>? = null
    private var twoList: ArrayList<RewardDetailLists>? = null
    // One-based page of the last request. It is reset by loadFirstPage, raised by load-more and
    // lowered again on failure.
    private var page = 1
    private var twoPage = 1
    // Set once a response brings a null or empty list. Load-more then sends no requests until
    // loadFirstPage clears it.
    private var noMoreData: Boolean = false
    private var twoNoMoreData: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_double_list)
        initViews()
        observeData()
        setListeners()
    }


    // Resets paging and the footer's no-data state, then asks for page 1 of the current range. It
    // is used by the first load, by pull-to-refresh and after a valid range is picked.
    private fun loadFirstPage() {
        page = 1
        noMoreData = false
        footerView?.setNodata(false)
        viewModel?.loadRewardDetailsSecondary(page, startDate, endDate)
    }

    // Same as loadFirstPage for the second panel, using its own counter, footer and the tertiary
    // loader.
    private fun loadTwoPage() {
        twoPage = 1
        twoNoMoreData = false
        twoFooterView?.setNodata(false)
        viewModel?.loadRewardDetailsTertiary(twoPage, twoStartDate, twoEndDate)
    }

    private fun initViews() {
        LoadingDialog(this)
        list = ArrayList()
        adapter = RewardDetailAdapter(this)
        twoAdapter = RewardDetailAdapter(this)
        // viewModelFactory must already be injected here, since reading an unset lateinit property
        // throws.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RewardViewModel::class.java)

        val layoutone = LinearLayoutManager(this)
        layoutone.orientation = RecyclerView.VERTICAL
        rl_reward_list.layoutManager = layoutone
        rl_reward_list.adapter = adapter
        rl_reward_list.addItemDecoration(object : DividerItemDecoration(
            this, 1,
            1, ContextCompat.getColor(this, R.color.line_color)
        ) {})

        val layouttwo = LinearLayoutManager(this)
        layouttwo.orientation = RecyclerView.VERTICAL
        rl_two_reward_list.layoutManager = layouttwo
        rl_two_reward_list.adapter = twoAdapter
        rl_two_reward_list.addItemDecoration(object : DividerItemDecoration(
            this, 1,
            1, ContextCompat.getColor(this, R.color.line_color)
        ) {})

        // Header and footer are kept in fields so the footer's no-data state can be switched
        // later.
        headerView = RefreshHeaderView(this)
        refreshLayout.setHeaderView(headerView)
        footerView = RefreshFooterView(this)
        refreshLayout.setBottomView(footerView)

        twoHeaderView = RefreshHeaderView(this)
        two_refreshLayout.setHeaderView(twoHeaderView)
        twoFooterView = RefreshFooterView(this)
        two_refreshLayout.setBottomView(twoFooterView)

        // Reads the extra that launch stores under the same key.
        val prizeType: String = intent.getStringExtra("prizeType")
        setTitle(getString(R.string.return_reward_detail))
    }

    private fun observeData() {
        // Both refresh states are finished first, so the spinners stop on success and on failure
        // alike.
        viewModel?.rewardDetailsSecondary?.observe(this, Observer { rewardDetails->
            refreshLayout.finishLoadmore()
            refreshLayout.finishRefreshing()
            // A page-1 response replaces the rows and a later page appends to them. An empty or
            // null list on either marks the end of the data.
            if (rewardDetails.success) {
                if (page == 1) {
                    // For example, if page 1 comes back empty, noMoreData becomes true, the old
                    // rows are cleared and the adapter is handed an empty list.
                    if (rewardDetails.data?.list.isNullOrEmpty()) {
                        noMoreData = true
                        footerView?.setNodata(true)

                        list?.clear()
                    } else {
                        list = rewardDetails.data?.list
                    }
                } else {
                    if (rewardDetails.data?.list.isNullOrEmpty()) {
                        noMoreData = true
                        footerView?.setNodata(true)
                    } else {
                        // For example, 20 rows on screen plus a page-2 response of 10 rows gives
                        // 30 rows. An empty page-2 response adds nothing and only sets the end
                        // flag.
                        list?.apply {
                            addAll(rewardDetails.data?.list ?: ArrayList())
                        }
                    }
                }
                // The label is the fixed prefix followed by sumScore as formatted by
                // AppUtils.formatCompactNumber, both in the same colour.
                tv_sum.text = SpanTextBuilder(html = "返奖金额 ",
                        forgroundSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333)))
                        .append(AppUtils.formatCompactNumber(rewardDetails.data?.sumScore), ForegroundColorSpan(ContextCompat.getColor(this@RewardListDoubleActivity, R.color.color_333333)))
                // The adapter gets the whole response bean first, then the merged row list, which
                // falls back to an empty list when list is null.
                adapter?.refresh(rewardDetails.data ?: RewardDetailsBean())
                adapter?.setRewardLists(list ?: ArrayList())
            } else {
                // The counter is never lowered below 1, so a failed first-page load leaves page at
                // 1.
                if (page > 1) page -= 1
                rewardDetails.error?.let {
                    ErrorHandler.showError(this, it)
                }
            }
        })
        // Mirrors the first observer for the second panel, using twoPage, twoNoMoreData, twoList
        // and twoAdapter.
        viewModel?.rewardDetailsTertiary?.observe(this, Observer { rewardDetails ->
            two_refreshLayout.finishLoadmore()
            two_refreshLayout.finishRefreshing()
            if (rewardDetails.success) {
                if (twoPage == 1) {
                    if (rewardDetails.data?.list.isNullOrEmpty()) {
                        twoNoMoreData = true
                        twoFooterView?.setNodata(true)
                        twoList?.clear()
                    } else {
                        twoList = rewardDetails.data?.list
                    }
                } else {
                    if (rewardDetails.data?.list.isNullOrEmpty()) {
                        twoNoMoreData = true
                        twoFooterView?.setNodata(true)
                    } else {
                        twoList?.apply {
                            addAll(rewardDetails.data?.list ?: ArrayList())
                        }
                    }
                }
                tv_two_sum.text = SpanTextBuilder(html = "返奖金额 ",
                        forgroundSpan = ForegroundColorSpan(ContextCompat.getColor(this@RewardListDoubleActivity, R.color.color_333333)))
                        .append(AppUtils.formatCompactNumber(rewardDetails.data?.sumScore) , ForegroundColorSpan(ContextCompat.getColor(this@RewardListDoubleActivity, R.color.color_333333)))
                twoAdapter?.refresh(rewardDetails.data ?: RewardDetailsBean())
                twoAdapter?.setRewardLists(twoList ?: ArrayList())
            } else {
                if (twoPage > 1) twoPage -= 1
                rewardDetails.error?.let {
                    ErrorHandler.showError(this, it)
                }
            }
        })
        // Defaults are set only after both observers exist, so the two loads at the end of this
        // method are observed. Each range runs from a fixed start literal to today, formatted with
        // dateFormat.
        startDate = "2019-01-01"
        endDate = AppUtils.formatNow(dateFormat)
        twoStartDate = "2019-01-01"
        twoEndDate = AppUtils.formatNow(dateFormat)
        tv_starttime.text = startDate
        tv_endtime.text = endDate
        tv_two_starttime.text = twoStartDate
        tv_two_endtime.text = twoEndDate
        // The default start date is parsed back into a Calendar so that both minimum dates start
        // equal to it. Calendar.MONTH is zero-based and is passed to CalendarDate unchanged.
        val now = Calendar.getInstance()
        now.time = SimpleDateFormat("yyyy-MM-dd").parse(startDate)
        startDay = CalendarDate(now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH], 0, 0)
        endDay = CalendarDate(now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH], 0, 0)
        loadFirstPage()
        loadTwoPage()
    }

    private fun setListeners() {
        // Load-more and refresh for the first panel only. The second panel's layout has its own
        // listener below.
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // When the end has been reached, no request is sent. The load-more state is
                // finished by hand, because no observer callback will come to do it.
                if (!noMoreData) {
                    // The page number is raised before the request; a failed request rolls it
                    // back so the same page is asked for again.
                    page += 1
                    viewModel?.loadRewardDetailsSecondary(page, startDate, endDate)
                } else {
                    footerView?.setNodata(true)
                    refreshLayout?.finishLoadmore()
                }


            }

            // Pull-down restarts from page 1 with the current range.
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                loadFirstPage()
            }

        })

        two_refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (!twoNoMoreData) {
                    twoPage += 1
                    viewModel?.loadRewardDetailsTertiary(twoPage, twoStartDate, twoEndDate)
                } else {
                    twoFooterView?.setNodata(true)
                    two_refreshLayout?.finishLoadmore()

                }

            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                loadTwoPage()
            }

        })


        // The start picker has no minimum date. A pick also clears the end date text, so
        // checkStartRange then reaches its empty-end branch: it shows the "input end time" toast
        // and loads nothing until an end date is picked again.
        ViewClickUtils.setClickListener(tv_starttime) {
            startPickerActive = true
            val builder = DatePickerDialogs.DatePickerBuilder(this@RewardListDoubleActivity)
            builder.setMinDate(null)
            builder.setDateSelectListener(object : DatePickerDialogs.DatePickerBuilder.DateSelectListener {
                override fun onDateSelected(dialog: Dialog?, date: String?, calendarDate: CalendarDate?) {
                    if (dialog!!.isShowing) {
                        dialog.dismiss()
                    }
                    if (startPickerActive) {
                        startDay = calendarDate
                        startDate = date ?: ""
                        tv_endtime.text = ""
                        tv_endtime.hint = getString(R.string.input_end_time)
                        tv_starttime.text = startDate
                        checkStartRange()
                    }
                }
            })
            AppUtils.toggleDialog(builder.build())
        }

        // The second panel's start pick is stored in endDay, which the second panel's end picker
        // below uses as its minimum date.
        ViewClickUtils.setClickListener(tv_two_starttime) {
            twoStartPickerActive = true
            val builder = DatePickerDialogs.DatePickerBuilder(this@RewardListDoubleActivity)
            builder.setMinDate(null)
            builder.setDateSelectListener(object : DatePickerDialogs.DatePickerBuilder.DateSelectListener {
                override fun onDateSelected(dialog: Dialog?, date: String?,calendarDate: CalendarDate?) {
                    if (dialog!!.isShowing) {
                        dialog.dismiss()
                    }
                    if (twoStartPickerActive) {
                        endDay = calendarDate
                        twoStartDate = date ?: ""
                        tv_two_endtime.text = ""
                        tv_two_endtime.hint = getString(R.string.input_end_time)
                        tv_two_starttime.text = twoStartDate
                        checkTwoRange()
                    }
                }
            })
            AppUtils.toggleDialog(builder.build())
        }

        // The end picker cannot go earlier than startDay. After a pick, checkStartRange decides
        // whether to reload.
        ViewClickUtils.setClickListener(tv_endtime) {
            startPickerActive = false
            val builder = DatePickerDialogs.DatePickerBuilder(this@RewardListDoubleActivity)
            builder.setMinDate(startDay)
            builder.setDateSelectListener(object : DatePickerDialogs.DatePickerBuilder.DateSelectListener {
                override fun onDateSelected(dialog: Dialog?, date: String?, calendarDate: CalendarDate?) {
                    if (dialog!!.isShowing) {
                        dialog.dismiss()
                    }
                    if (!startPickerActive) {
                        endDate = date ?: ""
                        tv_endtime.text = endDate
                        checkStartRange()
                    }
                }
            })
            AppUtils.toggleDialog(builder.build())
        }

        // The second end picker's minimum is endDay, the value written by the second start picker.
        ViewClickUtils.setClickListener(tv_two_endtime) {
            twoStartPickerActive = false
            val builder = DatePickerDialogs.DatePickerBuilder(this@RewardListDoubleActivity)
            builder.setMinDate(endDay)
            builder.setDateSelectListener(object : DatePickerDialogs.DatePickerBuilder.DateSelectListener {
                override fun onDateSelected(dialog: Dialog?, date: String?, calendarDate: CalendarDate?) {
                    if (dialog!!.isShowing) {
                        dialog.dismiss()
                    }
                    if (!twoStartPickerActive) {
                        twoEndDate = date ?: ""
                        tv_two_endtime.text = twoEndDate
                        checkTwoRange()
                    }
                }
            })
            AppUtils.toggleDialog(builder.build())
        }
    }

    // Checks the range as shown in the two TextViews, not the string fields. An empty end shows a
    // prompt, start on or before end reloads page 1, and anything else shows an error toast. For
    // example, a start on the 5th and an end on the 1st of the same month gives startLong >
    // endLong, so only the error toast appears.
    private fun checkStartRange() {
        val startLong = AppUtils.dateToMillis(tv_starttime.text.toString(), dateFormat)
        val endLong = AppUtils.dateToMillis(tv_endtime.text.toString(), dateFormat)
        val toast: Toast
        // The emptiness test is checked first, so the millis value computed for an empty end text
        // is never compared.
        if (tv_endtime.text.toString().isEmpty()) {
            toast = Toast.makeText(this, getString(R.string.input_end_time), Toast.LENGTH_SHORT)
            toast.show()
        } else if (startLong <= endLong) {
            loadFirstPage()
        } else {
            toast = Toast.makeText(this, getString(R.string.start_end_time_error), Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    // Same checks as checkStartRange, applied to the second panel's TextViews and reloading
    // through loadTwoPage.
    private fun checkTwoRange() {
        val startLong = AppUtils.dateToMillis(tv_two_starttime.text.toString(), dateFormat)
        val endLong = AppUtils.dateToMillis(tv_two_endtime.text.toString(), dateFormat)
        val toast: Toast
        if (tv_two_endtime.text.toString().isEmpty()) {
            toast = Toast.makeText(this, getString(R.string.input_end_time), Toast.LENGTH_SHORT)
            toast.show()
        } else if (startLong <= endLong) {
            loadTwoPage()
        } else {
            toast = Toast.makeText(this, getString(R.string.start_end_time_error), Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    // Entry point for starting this screen from another Context.
    companion object Launcher {
        var prizeType: String = "2"
            private set

        /**
         * 启动当前的activity
         * @param context
         * @param prizeType
         */
        fun launch(context: Context, prizeType: String) {
            // Its key matches the one initViews reads from the intent.
            val pair1 = Pair("prizeType", prizeType)
            AnkoInternals.internalStartActivity(context, RewardListDoubleActivity::class.java, arrayOf(pair1))
        }
    }
}
