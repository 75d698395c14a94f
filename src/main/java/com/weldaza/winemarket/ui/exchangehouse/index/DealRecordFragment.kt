/*
 * Shows a paged, pull-to-refresh list of exchange history records, filtered by a deal status and a
 * date range that both come from the "type" argument. onActivityCreated runs initViews, then
 * initArguments, then setupListeners. initArguments sets the range and status and then loads page
 * 1, so the presenter and refresh layout must already exist. Every load goes through resetAndLoad
 * or loadData into IntegralRepository.loadExchangeHistory, whose callbacks replace or extend
 * dataList and hand it to the adapter. Recalling a record reloads the list and posts a refresh
 * action on EventBus, and refreshData also listens for that action.
 */
package com.weldaza.winemarket.ui.exchangehouse.index

import android.app.Dialog
import javax.inject.Inject
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.bean.IntergralExchangeHistoryBean
import com.weldaza.winemarket.click.singleClick
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.DatePickerDialogs
import com.weldaza.winemarket.ui.dialog.RecallDialog
import com.weldaza.winemarket.ui.coin.DealHistoryAdapter
import com.weldaza.winemarket.ui.integral.IntegralRepository
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.LoadingDialog
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.weldaza.winemarket.widget.calendar.CalendarDate
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.fragment_deal_history.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 交易记录界面
 */
class DealRecordFragment : BaseFragment(), StartupComponent {
    @JvmField
    @Inject var viewModelFactory: ViewModelProvider.Factory? = null

    private var adapter: DealHistoryAdapter? = null
    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null
    /**
     * Set true when a page after the first comes back empty. While true, load-more requests
     * nothing. resetAndLoad clears it.
     */
    private var noData: Boolean = false
    /**
     * Date preselected when the end-time picker opens. showLastMonthRange and the start-time
     * picker set it.
     */
    private var selectTime: CalendarDate? = null  // 选择的时间
    private var presenter: IntegralRepository? = null
    /**
     * Sent as the status filter with each request. It is 1 for types 2 and 4, and 0 otherwise.
     */
    private var dealstatus = 0
    private var loadingDialog: LoadingDialog? = null
    /**
     * One-based page index. It is incremented before each load-more and decremented when a later
     * page fails.
     */
    private var page_num = 1
    /**
     * Stays 0 when the argument is missing, which falls into the else branch of initArguments.
     */
    private var type: Int? = 0
    /**
     * startTime and endTime are yyyy-MM-dd strings sent unchanged with every request.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * Records which picker was opened last. Each picker callback ignores a selection when this
     * flag does not match its own picker.
     */
    private var isSelectStartTime = true
    private val timeFormat = "yyyy-MM-dd"   // 时间格式
    private var dataList: ArrayList<IntergralExchangeHistoryBean>? = ArrayList()

    // 校验起止时间，合法时重新加载
    private fun validateTimeRange() {
        val startTimeStr = tv_starttime.text.toString()
        val start = AppUtils.dateToMillis(startTimeStr, timeFormat)
        val endTimeStr = tv_endtime.text.toString()
        val end = AppUtils.dateToMillis(endTimeStr, timeFormat)
        // The end text is non-empty and parses to an earlier moment than the start, so a range
        // error is shown. An empty end text gets a prompt instead. Only a non-empty end text that
        // is not before the start reloads from page 1 and returns before the toast.
        val errorMsg = if (!endTimeStr.isEmpty() && start > end) {
            getString(R.string.start_end_time_error)
        } else {
            if (endTimeStr.isEmpty()) {
                getString(R.string.input_end_time)
            } else {
                resetAndLoad()
                return
            }
        }
        val toast = Toast.makeText(requireActivity(), errorMsg, Toast.LENGTH_SHORT)
        toast.show()
    }

    companion object {
        /*创建Fragment*/
        fun newInstance(type: Int): DealRecordFragment {
            val fragment = DealRecordFragment()
            val bundle = Bundle()
            // Stored under the same "type" key that initArguments reads back.
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        // Inflated without attaching, so the container only supplies layout params; the
        // attachToRoot parameter is ignored.
        return inflater.inflate(R.layout.fragment_deal_history, container, false)
    }

    /**
     * 开始和结束时间都设为当天，并隐藏时间栏
     */
    fun resetTimeRange() {
        // Both bounds are today's date, and the time bar is hidden so the user cannot change them.
        startTime = AppUtils.formatNow(timeFormat)
        endTime = AppUtils.formatNow(timeFormat)
        ll_timelayout.visibility = View.GONE
    }

    /**
     * 显示时间栏，开始时间为当前日期偏移 -100 后的日期，结束时间为当天
     */
    fun showLastMonthRange() {
        // The start is today shifted by -100 through AppUtils.shiftDate. The end is today.
        val shiftDate = AppUtils.shiftDate(Date(System.currentTimeMillis()), -100, timeFormat)
        startTime = shiftDate
        endTime = AppUtils.formatNow(timeFormat)
        val calendar = Calendar.getInstance()
        // Parses the start back with the same pattern as timeFormat to seed selectTime, so the end
        // picker opens on the start date. Calendar.MONTH is zero-based and is passed to
        // CalendarDate as it stands.
        val date = SimpleDateFormat("yyyy-MM-dd").parse(startTime)
        calendar.time = date
        selectTime = CalendarDate(calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            0, 0
        )
        tv_starttime.text = startTime
        tv_endtime.text = endTime
        ll_timelayout.visibility = View.VISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initViews must come first, because initArguments loads data through presenter,
        // refreshLayout and footerView.
        initViews()
        initArguments()
        setupListeners()
    }

    private fun initArguments() {
        arguments?.let {
            if (it.containsKey("type")) {
                type = it.getInt("type", 0)
            }
        }
        // Types 1 and 2 query today only, with status 0 and 1. Types 3 and 4 show the editable
        // range, with status 0 and 1. Any other value behaves like type 1.
        when (type) {
            1 -> {
                resetTimeRange()
                dealstatus = 0
            }
            2 -> {
                resetTimeRange()
                dealstatus = 1
            }
            3 -> {
                dealstatus = 0
                showLastMonthRange()
            }
            4 -> {
                dealstatus = 1
                showLastMonthRange()
            }
            else -> {
                resetTimeRange()
                dealstatus = 0
            }
        }
        resetAndLoad()
    }

    private fun initViews() {
        setAppContext(AppContext())
        loadingDialog = LoadingDialog(activity)
        loadingDialog?.setCancelable(false)
        // EventBus throws if the same subscriber registers twice, so registration is guarded. The
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        presenter = IntegralRepository(activity!!)
        // The adapter stays null without a context, and setupListeners then attaches no click
        // listener.
        adapter = context?.let { DealHistoryAdapter(it) }
        val layoutManager = CLinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rlv_exchange?.layoutManager = layoutManager
        rlv_exchange?.adapter = adapter
        headerView = RefreshHeaderView(context)
        refreshLayout?.setHeaderView(headerView)
        footerView = RefreshFooterView(context)
        refreshLayout?.setBottomView(footerView)
    }

    private fun resetAndLoad() {
        // Returns to the first page and clears the end-of-data state before loading. This makes
        // the success callback replace the list rather than append to it.
        page_num = 1
        noData = false
        footerView?.setNodata(false)
        dataList?.clear()

        loadData()
    }

    private fun loadData() {
        // Shows a non-cancelable loading dialog. Both callbacks dismiss it and stop the header and
        // footer animations.
        loadingDialog?.show()
        presenter?.loadExchangeHistory(page_num, dealstatus, startTime, endTime,
            { it ->
                //    成功
                loadingDialog?.dismiss()
                refreshLayout.finishRefreshing()
                refreshLayout.finishLoadmore()
                // On the first page a null response or null list becomes an empty list.
                if (page_num == 1) {
                    dataList = it?.list ?: ArrayList()
                } else {
                    // On a later page, an empty result leaves page_num at its incremented value
                    // and sets noData. For example, after pages 1 and 2, a pull-up requests page
                    // 3. If page 3 is empty, noData becomes true and later pull-ups request
                    // nothing.
                    val list = it?.list?.size ?: 0
                    if (list > 0) {
                        dataList?.addAll(it?.list ?: ArrayList())
                    } else {
                        noData = true
                        footerView?.setNodata(true)
                    }
                }
                // The adapter gets the dataList reference itself, so later addAll calls grow that
                // same list.
                adapter?.dealHistoryList = dataList ?: ArrayList()
            }, { _, msg ->
                //    失败
                if (page_num > 1) {
                    page_num--
                }
                loadingDialog?.dismiss()
                refreshLayout.finishRefreshing()
                refreshLayout.finishLoadmore()
                ToastUtils.showToast(activity!!, msg)
            }
        )
    }

    private fun setupListeners() {
        //点击撤回事件
        adapter?.setClickListener(object : DealHistoryAdapter.OnDealClickListener {
            override fun onDealClick(bean: IntergralExchangeHistoryBean) {
                //    提示
                val span = SpanTextBuilder()
                span.appendText(getString(R.string.sell_price))
                span.appendColored("${bean.unit_price}\n",
                    ForegroundColorSpan(ContextCompat.getColor(activity!!,
                        R.color.color_red)))
                span.appendText(getString(R.string.sell_num))
                span.appendColored("${bean.change}\n",
                    ForegroundColorSpan(ContextCompat.getColor(activity!!,
                        R.color.color_red)))
                span.appendText(getString(R.string.get_winecoin))
                span.appendColored(bean.wine_currency.toString(),
                    ForegroundColorSpan(ContextCompat.getColor(activity!!,
                        R.color.color_red)))
                RecallDialog.showFromFragment(this@DealRecordFragment, span, "确认撤回", "确认撤回",
                    "取消", object : RecallDialog.RecallListener {
                        override fun onConfirm(dialog: RecallDialog) {
                            // Recalls the record by its id. On success the dialog closes, the list
                            // reloads from page 1, the refresh action is posted and the server
                            // message is shown. On failure only the message is shown and the
                            // dialog stays open.
                            presenter?.loadReleaseNotice(
                                bean.id,
                                {
                                    dialog.dismiss()
                                    resetAndLoad()
                                    EventBus.getDefault().post(BroadcastActions.instance.getRefreshDealAction())
                                    ToastUtils.showToast(activity!!, it)
                                }, { _, msg ->
                                    ToastUtils.showToast(activity!!, msg)
                                }
                            )
                        }

                        override fun onCancel(dialog: RecallDialog) {
                            dialog.dismiss()
                        }
                    })
            }
        })

        refreshLayout?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                resetAndLoad()
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // Requests the next page only while more data may exist.
                if (!noData) {
                    page_num++
                    loadData()
                } else {
                    // Stops the footer animation, which would otherwise keep spinning because no
                    // request finishes it.
                    refreshLayout?.finishLoadmore()
                    footerView?.setNodata(true)
                }
            }
        })
        //    选择开始时间
        tv_starttime.singleClick {
            // The start picker opens with no preselected date. Picking a start clears the end, so
            // validateTimeRange then prompts for an end date instead of loading.
            isSelectStartTime = true
            val builder = DatePickerDialogs.DatePickerBuilder(activity)
            builder.setSelectedDate(null)
            builder.setListener(object : DatePickerDialogs.DatePickerBuilder.DateSelectListener {
                override fun onDateSelected(
                    dialog: Dialog?,
                    date: String?,
                    selectedDate: CalendarDate?
                ) {
                    // The selection is applied only when a dialog is passed in; a null dialog
                    // reaches the throw below.
                    dialog?.run {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        if (isSelectStartTime) {
                            selectTime = selectedDate
                            startTime = date ?: ""
                            tv_endtime.text = ""
                            tv_endtime.hint = getString(R.string.input_end_time)
                            tv_starttime.text = startTime
                            validateTimeRange()
                        }
                        return
                    }
                    throw java.lang.NullPointerException();
                }
            })
            AppUtils.toggleDialog(builder.build())
        }

        //    选择结束时间
        tv_endtime.singleClick {
            // The end picker opens on selectTime, which is the chosen start or the start of the
            // default range.
            isSelectStartTime = false
            val builder = DatePickerDialogs.DatePickerBuilder(activity)
            builder.setSelectedDate(selectTime)
            builder.setListener(object : DatePickerDialogs.DatePickerBuilder.DateSelectListener {
                override fun onDateSelected(
                    dialog: Dialog?,
                    date: String?,
                    selectedDate: CalendarDate?
                ) {
                    dialog?.run {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        if (!isSelectStartTime) {
                            //    结束时间
                            endTime = date ?: ""
                            tv_endtime.text = endTime
                            validateTimeRange()
                        }
                        return
                    }
                    throw java.lang.NullPointerException();
                }
            })
            AppUtils.toggleDialog(builder.build())
        }

        // Queries from page 1 with the current range, replacing the list.
        tv_query.singleClick {
            resetAndLoad()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the guarded register in initViews.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on the main thread for every String posted on the default bus. Only the refresh-deal
     * action reloads from page 1, including the one this fragment posts after a recall.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(flag: String) {
        if (flag == BroadcastActions.instance.getRefreshDealAction()) {
            resetAndLoad()
        }
    }
}
