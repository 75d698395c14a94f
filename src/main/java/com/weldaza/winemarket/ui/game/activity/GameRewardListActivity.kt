/*
 * Shows a paged list of reward details for one prize type, filtered by a start and end date.
 * onCreate must run initViews, then observeData, then initListeners: the view model is created in
 * initViews, observeData sets the default range and fires the first request, and the listeners
 * rely on both. Pull-to-refresh, a valid date change and the first load all go through refresh(),
 * which resets to page 1, while load-more asks for the next page. Every response arrives in the
 * single observer, which merges pages into rewardList and pushes it to the adapter, sharing
 * pageNumber, noMoreData and the date fields with the listeners.
 */
package com.weldaza.winemarket.ui.game.activity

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
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.DatePickerDialogs
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.goods.RewardViewModel
import com.weldaza.winemarket.ui.reward.adapter.RewardDetailAdapter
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
import java.util.Calendar
import javax.inject.Inject

/**
 * 游戏奖励
 */
class GameRewardListActivity : AbstractTitleActivity(), StartupComponent {
    /**
     * Must be set before initViews runs, because reading an unset lateinit property throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var viewModel: RewardViewModel? = null
    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null
    private var adapter: RewardDetailAdapter? = null
    /**
     * Rows gathered across all loaded pages: a page-1 response replaces it, and later pages are
     * appended to it.
     */
    private var rewardList: ArrayList<RewardDetailLists>? = null
    /**
     * Set when a response page is empty; only refresh() clears it, so load-more stays blocked
     * until the next reload.
     */
    private var noMoreData: Boolean = false
    /**
     * Used to preselect a date when the end-date picker opens.
     */
    private var startCalendar: CalendarDate? = null
    private var prizeType: String = ""

    /**
     * One-based page to request; it goes up before a load-more request and back down if that
     * request fails.
     */
    private var pageNumber = 1
    private var startTime = ""
    private var endTime = ""
    /**
     * Records which picker was opened last, so each date callback only acts for its own field.
     */
    private var pickingStartTime: Boolean = true

    private val DATE_FORRMAT = "yyyy-MM-dd"

    companion object {
        /**
         * These values are private and never reassigned here; the two getters expose them.
         */
        private var defaultRewardType = "1"
        private var allRewardType = "3"

        fun getRewardTypeDefault() = defaultRewardType
        fun getRewardTypeAll() = allRewardType

        /**
         * The extra set here is read back as prizeType in initViews.
         */
        fun start(context: Context, prizeType: String) {
            context.startActivity<GameRewardListActivity>(
                    "prizeType" to prizeType
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_reward_list)

        initViews()

        observeData()

        initListeners()
    }

    private fun initViews() {
        ActivityWidget(this)

        rewardList = ArrayList()

        adapter = RewardDetailAdapter(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RewardViewModel::class.java)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        rl_reward_list.layoutManager = layoutManager
        rl_reward_list.adapter = adapter
        rl_reward_list.addItemDecoration(object : DividerItemDecoration(this, 1, 1, ContextCompat.getColor(this, R.color.line_color)) {})

        headerView = RefreshHeaderView(this)
        refreshLayout.setHeaderView(headerView)

        footerView = RefreshFooterView(this)
        refreshLayout.setBottomView(footerView)

        prizeType = intent.getStringExtra("prizeType")

        title = "奖励明细"
    }

    private fun observeData() {
        // Each response first closes the loading dialog and stops both refresh animations, whether
        // or not it succeeded.
        viewModel?.rewardDetailsA?.observe(this, Observer { state ->
            //隐藏加载框
            LoadingDialog.dismiss(this)

            //停止刷新
            refreshLayout.finishLoadmore()
            //停止刷新
            refreshLayout.finishRefreshing()

            if (state.success) {
                // On page 1, an empty result clears the rows and marks the end, and a non-empty
                // one replaces them outright.
                if (pageNumber == 1) {
                    if (state.data?.list.isNullOrEmpty()) {
                        noMoreData = true
                        footerView?.setNodata(true)
                        rewardList?.clear()
                    } else {
                        // The list object from the response is kept, so later addAll calls grow
                        // that same list.
                        rewardList = state.data?.list
                    }
                } else {
                    // On later pages an empty result only marks the end. Example: pages 1 and 2
                    // return ten rows each and page 3 returns none, which leaves 20 rows and
                    // blocks further load-more.
                    if (state.data?.list.isNullOrEmpty()) {
                        noMoreData = true
                        footerView?.setNodata(true)
                    } else {
                        rewardList?.addAll(state.data?.list
                                ?: ArrayList())
                    }
                }

                val content = state.data?.content
                // The tips area shows only when the response carries non-empty content text.
                if (content != null && content.isNotEmpty() && content != "") {
                    tips_container?.visibility = View.VISIBLE
                    tv_tips.text = content
                } else {
                    tips_container?.visibility = View.GONE
                }

                val sumText = SpanTextBuilder("奖励金额 ",
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333)))
                // The total comes from the response sumScore, and both parts use the same text
                // colour.
                sumText.append(AppUtils.formatCompactNumber(state.data?.sumScore),
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333)))
                tv_sum.text = sumText

                // A missing data object is replaced by an empty RewardDetailsBean before the
                // adapter receives it.
                adapter?.refresh(state.data ?: RewardDetailsBean())
                adapter?.setRewardLists(rewardList ?: ArrayList())

            } else {
                // Rolls the page back so the next load-more asks for the same page again. Example:
                // page 3 fails, pageNumber returns to 2, and the next pull requests 3.
                if (pageNumber > 1) {
                    pageNumber -= 1
                }
                state.error?.let { error ->
                    showError(error)
                }
            }
        })

        // The default range runs from this fixed start date to today, in DATE_FORRMAT.
        startTime = "2019-01-01"
        endTime = AppUtils.formatNow(DATE_FORRMAT)
        tv_starttime.text = startTime
        tv_endtime.text = endTime

        val startTimeCalendar = Calendar.getInstance()
        // Converts the start text into a CalendarDate, passing the Calendar.MONTH value through
        // unchanged.
        startTimeCalendar.time = SimpleDateFormat(DATE_FORRMAT).parse(startTime)
        startCalendar = CalendarDate(startTimeCalendar.get(Calendar.YEAR),
                startTimeCalendar.get(Calendar.MONTH),
                startTimeCalendar.get(Calendar.DAY_OF_MONTH),
                0,
                0)

        // Issues the first request once the observer and the dates are in place.
        refresh()
    }

    private fun refresh() {
        // Resetting the page and end flag here keeps a reload from inheriting the load-more state.
        pageNumber = 1
        noMoreData = false
        footerView?.setNodata(false)
        LoadingDialog.show(this)
        viewModel?.loadRewardDetails(pageNumber, prizeType, startTime, endTime)
    }

    /**
     * Compares the displayed texts, not the fields; these locals shadow startTime and endTime.
     */
    private fun checkDateRange() {
        val startTime = AppUtils.dateToMillis(tv_starttime.text.toString(), DATE_FORRMAT)
        val endTime = AppUtils.dateToMillis(tv_endtime.text.toString(), DATE_FORRMAT)

        // An empty end text or a start after the end shows a warning. A valid range reloads and
        // returns early, so no toast appears.
        val toast = Toast.makeText(this, when {
            tv_endtime.text.toString().isEmpty() -> getString(R.string.input_end_time)
            startTime > endTime -> getString(R.string.start_end_time_error)
            else -> {
                refresh()
                return
            }
        }, Toast.LENGTH_SHORT)
        toast.show()
    }

    private fun initListeners() {
        //上拉下拉
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            //上拉
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // Once noMoreData is set, a pull just stops the footer animation and sends no
                // request.
                if (!noMoreData) {
                    pageNumber += 1
                    viewModel?.loadRewardDetails(pageNumber, prizeType, startTime, endTime)
                } else {
                    footerView?.setNodata(true)
                    refreshLayout?.finishLoadmore()
                }
            }

            //刷新
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                refresh()
            }
        })

        tv_starttime.setClickListener {
            pickingStartTime = true
            val dialog = DatePickerDialogs.DatePickerBuilder(this)
            // The start picker opens with no preselected date.
            dialog.setSelectedDate(null)
            dialog.setListener(object : DatePickerDialogs.DatePickerBuilder.DateSelectListener {
                override fun onDateSelected(dialog: Dialog?, date: String?, calendar: CalendarDate) {
                    if (dialog!!.isShowing) {
                        dialog.dismiss()
                    }

                    if (pickingStartTime) {
                        startCalendar = calendar
                        startTime = date ?: ""
                        // Choosing a start empties the end text, so the checkDateRange call below
                        // always prompts for an end date and no reload happens until one is
                        // picked.
                        tv_endtime.text = ""
                        tv_endtime.hint = getString(R.string.input_end_time)

                        tv_starttime.text = startTime
                        checkDateRange()
                    }
                }
            })
            AppUtils.toggleDialog(dialog.build())
        }

        tv_endtime.setClickListener {
            pickingStartTime = false
            val dialog = DatePickerDialogs.DatePickerBuilder(this)
            // The end picker opens on the chosen start date.
            dialog.setSelectedDate(startCalendar)
            dialog.setListener(object : DatePickerDialogs.DatePickerBuilder.DateSelectListener {
                override fun onDateSelected(dialog: Dialog?, date: String?, calendar: CalendarDate) {
                    if (dialog!!.isShowing) {
                        dialog.dismiss()
                    }

                    // Only acts if the end picker was the one opened last; the new end date is
                    // then shown and the range checked.
                    if (!pickingStartTime) {
                        endTime = date ?: ""

                        tv_endtime.text = endTime
                        checkDateRange()
                    }
                }
            })
            AppUtils.toggleDialog(dialog.build())
        }
    }

}
