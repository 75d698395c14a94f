/*
 * Shows two reward-detail lists side by side, each with its own date range, pull-to-refresh
 * layout, adapter, footer and page counter. onCreate runs initViews, then observeRewardData, then
 * setListeners. The observers are registered before the first page of each list is requested, so
 * both replies reach a handler. The first list loads through loadRewardDetailsOfType2 and gets its
 * replies on rewardDetailsB; the second uses loadRewardDetailsOfType3 and rewardDetailsC. Page 1
 * replaces a list's rows and later pages append. The date pickers rewrite a start or end date,
 * validate the range shown and reload that list from page 1 when the range is in order.
 */
package com.weldaza.winemarket.ui.game.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.DatePickerDialogs.DatePickerBuilder
import com.weldaza.winemarket.ui.goods.RewardViewModel
import com.weldaza.winemarket.ui.reward.adapter.RewardDetailAdapter
import com.weldaza.winemarket.ui.reward.model.RewardDetailLists
import com.weldaza.winemarket.ui.reward.model.RewardDetailsBean
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.widget.DividerItemDecoration
import com.weldaza.winemarket.widget.LoadingDialog
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.weldaza.winemarket.widget.calendar.CalendarDate
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.activity_reward_double_list.*
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject

class GameRewardListDoubleActivity : AbstractTitleActivity(), StartupComponent {

    /**
     * Must be set before initViews runs, because it is passed to ViewModelProviders.of to build
     * the RewardViewModel.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Shared by both lists: rewardDetailsB carries the first list's replies and rewardDetailsC the
     * second's.
     */
    private var viewModel: RewardViewModel? = null

    private var headerView: RefreshHeaderView? = null

    private var footerView: RefreshFooterView? = null
    /**
     * The "two" fields mirror the unprefixed ones for the second list, which is rl_two_reward_list
     * inside two_refreshLayout.
     */
    private var twoHeaderView: RefreshHeaderView? = null
    private var twoFooterView: RefreshFooterView? = null

    private var adapter: RewardDetailAdapter? = null
    private var twoAdapter: RewardDetailAdapter? = null
    /**
     * Rows loaded so far for the first list. A page-1 reply swaps in the response's list object
     * itself, and later pages add to whichever list the field then holds.
     */
    private var rewardList: ArrayList<RewardDetailLists>? = null
    private var twoRewardList: ArrayList<RewardDetailLists>? = null

    // set once a page comes back empty; further load-more requests are then skipped
    private var loadingMore: Boolean = false
    private var twoLoadingMore: Boolean = false
    /**
     * Page number of the last request, starting at 1. onLoadMore raises it before asking, and a
     * failed reply lowers it again, but never below 1.
     */
    private var page = 1
    private var twoPage = 1
    /**
     * Date strings in DATE_FORRMAT that are sent with every request of their list; the pickers
     * overwrite them.
     */
    private var startTime = ""
    private var endTime = ""
    private var twoStartTime = ""
    private var twoEndTime = ""
    // whether the open date picker edits the start date (true) or the end date (false)
    private var pickingStart = true
    private var pickingTwoStart = true
    /**
     * Calendar dates that the end-date pickers receive as their preselected date.
     */
    private var startCalendar: CalendarDate? = null
    private var endCalendar: CalendarDate? = null
    private val DATE_FORRMAT = "yyyy-MM-dd"

    /**
     * Reads both dates from the text views, not from startTime and endTime, so it checks what is
     * on screen. An empty end shows a prompt and stops. A start later than the end, for example a
     * start on the 10th and an end on the 1st of the same month, shows an error. Any other case
     * reloads the first list.
     */
    private fun validateDateRange() {
        val start = AppUtils.dateToMillis(tv_starttime.text.toString(), DATE_FORRMAT)
        val end = AppUtils.dateToMillis(tv_endtime.text.toString(), DATE_FORRMAT)
        if (tv_endtime.text.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.input_end_time), Toast.LENGTH_SHORT)
                .show()
        } else if (start > end) {
            Toast.makeText(this, getString(R.string.start_end_time_error), Toast.LENGTH_SHORT)
                .show()
        } else {
            reloadFirstList()
        }
    }

    /**
     * Runs the same checks as validateDateRange on the second list's text views and, when they
     * pass, calls reloadSecondList.
     */
    private fun validateTwoDateRange() {
        val start = AppUtils.dateToMillis(tv_two_starttime.text.toString(), DATE_FORRMAT)
        val end = AppUtils.dateToMillis(tv_two_endtime.text.toString(), DATE_FORRMAT)
        if (tv_two_endtime.text.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.input_end_time), Toast.LENGTH_SHORT)
                .show()
        } else if (start > end) {
            Toast.makeText(this, getString(R.string.start_end_time_error), Toast.LENGTH_SHORT)
                .show()
        } else {
            reloadSecondList()
        }
    }

    /**
     * Registers both result observers with this activity as the lifecycle owner, so replies arrive
     * only while it is active. It then seeds both ranges and their text, builds the picker
     * calendars and requests page 1 of each list.
     */
    private fun observeRewardData() {
        viewModel?.rewardDetailsB?.observe(this, Observer { ds ->
            refreshLayout.finishLoadmore()
            refreshLayout.finishRefreshing()
            if (ds.success) {
                // Page 1 is a fresh load. An empty reply clears the rows and marks the end of the
                // list; otherwise the reply's list replaces rewardList.
                if (page == 1) {
                    if (ds.data?.list.isNullOrEmpty()) {
                        loadingMore = true
                        footerView?.setNodata(true)
                        rewardList?.clear()
                    } else {
                        rewardList = ds.data?.list
                    }
                } else {
                    // Later pages append. For example, after pages 1 and 2 with 10 rows each, an
                    // empty page 3 leaves 20 rows and sets loadingMore, so onLoadMore stops
                    // requesting.
                    if (ds.data?.list.isNullOrEmpty()) {
                        loadingMore = true
                        footerView?.setNodata(true)
                    } else {
                        rewardList?.addAll(ds.data?.list ?: ArrayList())
                    }
                }
                // The total line is the label followed by sumScore, formatted by
                // AppUtils.formatCompactNumber, and both parts are drawn in the same colour.
                tv_sum.text = SpanTextBuilder("奖励金额 ", ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.color_333333
                    )
                )
                ).apply {
                    append(
                        AppUtils.formatCompactNumber(ds.data?.sumScore),
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                this@GameRewardListDoubleActivity,
                                R.color.color_333333
                            )
                        )
                    )
                }
                // On success the adapter receives the whole response bean, or an empty bean when
                // data is null, and then the current rows. This happens even when the page was
                // empty.
                adapter?.refresh(ds.data ?: RewardDetailsBean())
                adapter?.setRewardLists(rewardList ?: ArrayList())
            } else {
                // A failed load-more undoes the increment made in onLoadMore, so the next scroll
                // asks for the same page again. A failed page 1 stays at 1.
                if (page > 1) page -= 1
                ds.error?.let { ErrorHandler.showError(this, it) }
            }
        })
        // Same handling as the first observer, but for the second list's page, rows, footer, total
        // and adapter.
        viewModel?.rewardDetailsC?.observe(this, Observer { ds ->
            two_refreshLayout.finishLoadmore()
            two_refreshLayout.finishRefreshing()
            if (ds.success) {
                if (twoPage == 1) {
                    if (ds.data?.list.isNullOrEmpty()) {
                        twoLoadingMore = true
                        twoFooterView?.setNodata(true)
                        twoRewardList?.clear()
                    } else {
                        twoRewardList = ds.data?.list
                    }
                } else {
                    if (ds.data?.list.isNullOrEmpty()) {
                        twoLoadingMore = true
                        twoFooterView?.setNodata(true)
                    } else {
                        twoRewardList?.addAll(ds.data?.list ?: ArrayList())
                    }
                }
                tv_two_sum.text = SpanTextBuilder("奖励金额 ", ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.color_333333
                    )
                )
                ).apply {
                    append(
                        AppUtils.formatCompactNumber(ds.data?.sumScore),
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                this@GameRewardListDoubleActivity,
                                R.color.color_333333
                            )
                        )
                    )
                }
                twoAdapter?.refresh(ds.data ?: RewardDetailsBean())
                twoAdapter?.setRewardLists(twoRewardList ?: ArrayList())
            } else {
                if (twoPage > 1) twoPage -= 1
                ds.error?.let { ErrorHandler.showError(this, it) }
            }
        })
        // Both ranges open on a fixed start date and end today. The text views are filled as well,
        // because the validators read them rather than the fields.
        startTime = "2019-01-01"
        endTime = AppUtils.formatNow(DATE_FORRMAT)
        twoStartTime = "2019-01-01"
        twoEndTime = AppUtils.formatNow(DATE_FORRMAT)
        tv_starttime.text = startTime
        tv_endtime.text = endTime
        tv_two_starttime.text = twoStartTime
        tv_two_endtime.text = twoEndTime
        // Parses the start string into a Calendar so its year, month and day can seed the picker
        // dates. Calendar.MONTH is zero-based, so CalendarDate gets a month from 0 to 11 here.
        val startTimeCalendar = Calendar.getInstance()
        val dateS = SimpleDateFormat("yyyy-MM-dd").parse(startTime)
        startTimeCalendar.time = dateS
        startCalendar = CalendarDate(
            startTimeCalendar.get(Calendar.YEAR),
            startTimeCalendar.get(Calendar.MONTH),
            startTimeCalendar.get(Calendar.DAY_OF_MONTH),
            0,
            0
        )
        // endCalendar is also seeded from the parsed start date, so both end pickers first open on
        // that date.
        endCalendar = CalendarDate(
            startTimeCalendar.get(Calendar.YEAR),
            startTimeCalendar.get(Calendar.MONTH),
            startTimeCalendar.get(Calendar.DAY_OF_MONTH),
            0,
            0
        )
        // Both first pages are requested only after the two observers above are attached.
        reloadFirstList()
        reloadSecondList()
    }

    /**
     * Builds the adapters, the view model, both list layouts and both refresh headers and footers.
     * It must run before observeRewardData, which uses viewModel, the footers and the adapters.
     */
    private fun initViews() {
        LoadingDialog(this)
        rewardList = ArrayList()
        adapter = RewardDetailAdapter(this)
        twoAdapter = RewardDetailAdapter(this)
        // ViewModelProviders.of scopes the view model to this activity, so the same instance
        // serves both lists.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RewardViewModel::class.java)
        rl_reward_list.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        rl_reward_list.adapter = adapter
        rl_reward_list.addItemDecoration(object : DividerItemDecoration(this,LinearLayout.VERTICAL,1,
        ContextCompat.getColor(this, R.color.line_color)){

        })
        rl_two_reward_list.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        rl_two_reward_list.adapter = twoAdapter
        rl_two_reward_list.addItemDecoration(object : DividerItemDecoration(this,LinearLayout.VERTICAL,1,
            ContextCompat.getColor(this, R.color.line_color)){

        })
        // The footers are kept in fields because the observers, listeners and reload methods call
        // setNodata on them to show or hide the end-of-list state.
        headerView = RefreshHeaderView(this)
        refreshLayout.setHeaderView(headerView)
        footerView = RefreshFooterView(this)
        refreshLayout.setBottomView(footerView)

        twoHeaderView = RefreshHeaderView(this)
        two_refreshLayout.setHeaderView(twoHeaderView)
        twoFooterView = RefreshFooterView(this)
        two_refreshLayout.setBottomView(twoFooterView)
        val prizeType: String = intent.getStringExtra("prizeType")
        title = "奖励明细"

    }

    /**
     * Resets the page, the end-of-list flag and the footer before asking for page 1, so a new
     * range or a pull-to-refresh starts clean. The observer then replaces the rows.
     */
    private fun reloadFirstList() {
        page = 1
        loadingMore = false
        footerView?.setNodata(false)
        viewModel?.loadRewardDetailsOfType2(page, startTime, endTime)
    }

    /**
     * Same reset for the second list, using its own range.
     */
    private fun reloadSecondList() {
        twoPage = 1
        twoLoadingMore = false
        twoFooterView?.setNodata(false)
        viewModel?.loadRewardDetailsOfType3(twoPage, twoStartTime, twoEndTime)
    }

    private fun setListeners() {
        // Load-more requests the next page until an empty page has set loadingMore. After that it
        // only shows the no-data footer and ends the load-more state, so the gesture does not keep
        // spinning.
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (!loadingMore) {
                    page += 1
                    viewModel?.loadRewardDetailsOfType2(page, startTime, endTime)
                } else {
                    footerView?.setNodata(true)
                    refreshLayout?.finishLoadmore()
                }
            }

            // Pull-to-refresh restarts the first list from page 1 with its current range.
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                reloadFirstList()
            }
        })

        // Same paging rules for the second list, driven by twoLoadingMore and twoPage.
        two_refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (!twoLoadingMore) {
                    twoPage += 1
                    viewModel?.loadRewardDetailsOfType3(twoPage, twoStartTime, twoEndTime)
                } else {
                    twoFooterView?.setNodata(true)
                    findViewById<TwinklingRefreshLayout>(R.id.two_refreshLayout)?.finishLoadmore()
                }
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                reloadSecondList()
            }
        })

        // Sets pickingStart before showing the picker so the callback knows this dialog edits the
        // start date. The picker opens with no preselected date.
        tv_starttime.setClickListener {
            pickingStart = true
            val builder = DatePickerBuilder(this)
            builder.setSelectedDate(null)
            builder.setListener(object : DatePickerBuilder.DateSelectListener {
                override fun onDateSelected(dialog: Dialog?, dateStr: String?, calendar: CalendarDate?) {
                    if (dialog!!.isShowing) {
                        dialog.dismiss()
                    }
                    // Choosing a start blanks the end text and shows the end prompt, so
                    // validateDateRange stops at the empty-end message until an end date is
                    // picked. endTime keeps its previous value meanwhile.
                    if (pickingStart) {
                        startCalendar = calendar
                        startTime = dateStr ?: ""
                        tv_endtime.text = ""
                        tv_endtime.hint = getString(R.string.input_end_time)
                        tv_starttime.text = startTime
                        validateDateRange()
                    }
                }
            })
            AppUtils.toggleDialog(builder.build())
        }

        // Second list's start picker, guarded by pickingTwoStart in the same way as the first
        // list's.
        tv_two_starttime.setClickListener {
            pickingTwoStart = true
            val builder = DatePickerBuilder(this)
            builder.setSelectedDate(null)
            builder.setListener(object : DatePickerBuilder.DateSelectListener {
                override fun onDateSelected(dialog: Dialog?, dateStr: String?, calendar: CalendarDate?) {
                    if (dialog!!.isShowing) {
                        dialog.dismiss()
                    }
                    if (pickingTwoStart) {
                        // This callback stores the chosen calendar in endCalendar, which the
                        // tv_two_endtime picker then preselects.
                        endCalendar = calendar
                        twoStartTime = dateStr ?: ""
                        tv_two_endtime.text = ""
                        tv_two_endtime.hint = getString(R.string.input_end_time)
                        tv_two_starttime.text = twoStartTime
                        validateTwoDateRange()
                    }
                }
            })
            AppUtils.toggleDialog(builder.build())
        }

        // The end picker opens on startCalendar. Choosing a date stores and shows endTime and then
        // validates, which reloads the first list when the end is not before the start.
        tv_endtime.setClickListener {
            pickingStart = false
            val builder = DatePickerBuilder(this)
            builder.setSelectedDate(startCalendar)
            builder.setListener(object : DatePickerBuilder.DateSelectListener {
                override fun onDateSelected(dialog: Dialog?, dateStr: String?, calendar: CalendarDate?) {
                    if (dialog!!.isShowing) {
                        dialog.dismiss()
                    }
                    if (!pickingStart) {
                        endTime = dateStr ?: ""
                        tv_endtime.text = endTime
                        validateDateRange()
                    }
                }
            })
            AppUtils.toggleDialog(builder.build())
        }

        // Second list's end picker. It opens on endCalendar and, when the range is in order,
        // reloads the second list through validateTwoDateRange.
        tv_two_endtime.setClickListener {
            pickingTwoStart = false
            val builder = DatePickerBuilder(this)
            builder.setSelectedDate(endCalendar)
            builder.setListener(object : DatePickerBuilder.DateSelectListener {
                override fun onDateSelected(dialog: Dialog?, dateStr: String?, calendar: CalendarDate?) {
                    if (dialog!!.isShowing) {
                        dialog.dismiss()
                    }
                    if (!pickingTwoStart) {
                        twoEndTime = dateStr ?: ""
                        tv_two_endtime.text = twoEndTime
                        validateTwoDateRange()
                    }
                }
            })
            AppUtils.toggleDialog(builder.build())
        }
    }

    /**
     * setContentView must come before initViews, because the synthetic view properties look up
     * their views in this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_double_list)
        initViews()
        observeRewardData()
        setListeners()
    }

    companion object {

        /**
         * Value returned by getPrizeType. launch sends its argument only as the "prizeType" intent
         * extra and does not change this field.
         */
        private var prizeType: String = "2"

        fun getPrizeType(): String {
            return prizeType
        }

        /**
         * Starts the activity through Anko's startActivity, passing prizeType as a string extra
         * that initViews reads back from the intent.
         */
        fun launch(context: Context, prizeType: String) {
            context.startActivity<GameRewardListDoubleActivity>("prizeType" to prizeType)
        }
    }
}
