/*
 * Shows the user's message list with pull-to-refresh and page-by-page load-more, and opens a
 * different screen for each message type when an item is tapped. onCreate inflates the layout,
 * initViews builds the view model, adapter and refresh header and footer, and loadData registers
 * the LiveData observers and asks for page 1. Each list response arrives in one messageCenter
 * observer, which replaces or extends the shared messages list according to pageIndex and
 * noMoreData. The refresh listener and item clicks also change both of those. A successful list
 * load then requests the unread count, and a successful count is announced on LiveDataBus.
 */
package com.weldaza.winemarket.ui.mine.view

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.MessageInfoBean
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.MessageViewModel
import com.weldaza.winemarket.ui.adapter2.MessageAdapter
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.main.activity.MainActivity
import com.weldaza.winemarket.ui.order.view.OrderDetailActivity
import com.weldaza.winemarket.ui.reward.activity.ExchangeResultActivity
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.getLiveData
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.IRecyclerView
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.kf5.sdk.im.ui.KF5ChatActivity
import com.kf5.sdk.ticket.ui.LookFeedBackActivity
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import org.jetbrains.anko.startActivity

class MessageCenterActivity: AbstractTitleActivity(), StartupComponent {

     /**
      * Read once in initViews when the view model is created, so it has to be set before onCreate
      * runs.
      */
     @JvmField
     var viewModelFactory: ViewModelProvider.Factory? = null

    private var viewModel: MessageViewModel? = null

    private var adapter: MessageAdapter? = null

    private var headerView: RefreshHeaderView? = null

    private var footerView: RefreshFooterView? = null

    /**
     * Set once a later page comes back empty; while it is set, load-more only stops the footer
     * animation. Refresh and loadData clear it.
     */
    private var noMoreData = false

    /**
     * Holds every page loaded since the last page-1 response: page 1 replaces it, later pages are
     * appended, and the result is passed to the adapter again.
     */
    private var messages: ArrayList<MessageInfoBean>? = null

    /**
     * One-based number of the page last requested; it is incremented before a load-more request
     * and reset to 1 by refresh, loadData and item clicks.
     */
    private var pageIndex = 1

    private fun loadData() {

        // Paging is reset before the observers are attached, so the first response below is
        // treated as page 1.
        pageIndex = 1
        noMoreData = false

        // 获取未读消息回调
        viewModel?.messageUnReadBean?.observe(this, Observer { result ->
            if (result.success) {
                // Only a marker is posted, so any observer of messageUnReadAction is notified; the
                // unread result itself is not used here.
                val liveData = LiveDataBus.getInstance().getLiveData<Any>(BroadcastActions.messageUnReadAction)
                liveData.postValue("success")
            } else {
                result.error?.let {
                    ErrorHandler.showError(this@MessageCenterActivity, it)
                }
            }
        })

        // 获取消息中心消息回调
        viewModel?.messageCenter?.observe(this, Observer { result ->
            LoadingDialog.dismiss(this)
            // Both the refresh and load-more indicators are stopped on every response, success or
            // failure, because this one observer serves the first load, pull-to-refresh and
            // load-more.
            findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishRefreshing()
            findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishLoadmore()
            if (result.success) {

                viewModel?.messageUnreadCount()

                // Page 1 replaces the list, so a refresh or an item click drops older pages. For a
                // later page, an empty or null list marks the end: a request for page 3 that
                // returns no items sets noMoreData and the footer's no-data state, and pageIndex
                // stays at 3.
                if (pageIndex == 1) {
                    messages = result.data?.list
                } else {
                    if (result.data?.list.isNullOrEmpty()) {
                        noMoreData = true
                        footerView?.setNodata(true)
                    } else {
                        result.data?.list?.let { messages?.addAll(it) }
                    }
                }

                // If page 1 came back with a null list, messages is null and the adapter is given
                // an empty list instead.
                adapter?.setMessages(messages ?: ArrayList())
            } else {
                // A failed later page is requested again on the next load-more.
                if (pageIndex > 1) pageIndex--
                result.error?.let {
                    ErrorHandler.showError(this@MessageCenterActivity, it)
                }
            }
        })

        // The loading dialog is shown only for this first request; refresh and load-more rely on
        // the layout's own indicators.
        LoadingDialog.show(this)
        viewModel?.messageList(pageIndex)
    }

    //初始化view
    private fun initViews() {

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MessageViewModel::class.java)

        // Starts empty so the adapter has a list before the first response arrives.
        messages = ArrayList()

        adapter = MessageAdapter(this)
        adapter?.setMessages(messages ?: ArrayList())
        val manager = CLinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<IRecyclerView>(R.id.rlv_message).layoutManager = manager
        findViewById<IRecyclerView>(R.id.rlv_message).adapter = this.adapter

        headerView = RefreshHeaderView(this)
        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setHeaderView(headerView)
        footerView = RefreshFooterView(this)
        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setBottomView(footerView)

        // Called last because it attaches a listener to the adapter created above.
        setListeners()
    }

    private fun setListeners() {
        adapter?.setListener(object: MessageAdapter.MessageClickListener {
            override fun onItemClick(bean: MessageInfoBean) {
                // 有消息点击后需要刷新消息列表
                pageIndex = 1
                // The response goes through the messageCenter observer as page 1 and replaces the
                // list; noMoreData and the footer state are left as they were.
                viewModel?.messageList(pageIndex)
                // Type 3 and any unlisted value, such as 7, open nothing, so the tap only
                // refreshes the list.
                when (bean.msg_type) {
                    1 -> {
                        //显示消息内容
                        startActivity<MessageInfoActivity>("info" to bean.content)
                    }
                    2 -> {
                        //订单消息
                        startActivity<OrderDetailActivity>("id" to bean.link_id)
                    }
                    3 -> {
                        //不做处理
                    }
                    4 -> {
                        //回到首页并切换到奖励页
                        startActivity<MainActivity>()
                        // After MainActivity is started, the switch to the reward page is
                        // signalled through the toRewardAction bus value, not an intent extra, and
                        // this screen is finished.
                        LiveDataBus.getInstance().getLiveData<String>(BroadcastActions.toRewardAction).postValue(
                            ResultStatus.successValue)
                        finish()
                    }
                    5 -> {
                        //客服消息
                        startActivity(Intent(this@MessageCenterActivity, KF5ChatActivity::class.java))
                    }
                    6 -> {
                        //工单消息
                        startActivity(Intent(this@MessageCenterActivity, LookFeedBackActivity::class.java))
                    }
                    8 -> {
                        //礼包兑换详情
                        ExchangeResultActivity.start(bean.link_id.toString(), this@MessageCenterActivity)
                    }
                    9 -> {
                        //酒币充值记录
                        startActivity<WineCoinHistoryActivity>()
                    }
                }
            }
        })

        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)

                // Once the end has been reached no request is sent, and finishing load-more here
                // stops the footer from waiting for a response that will not come.
                if (noMoreData) {
                    refreshLayout?.finishLoadmore()
                } else {
                    // Incremented before the request so the observer sees pageIndex above 1 and
                    // appends rather than replaces.
                    pageIndex++
                    viewModel?.messageList(pageIndex)
                }
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)

                pageIndex = 1
                noMoreData = false
                // Clearing the footer's no-data state lets load-more work again after a refresh.
                footerView?.setNodata(false)
                viewModel?.messageList(pageIndex)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_center)
        // initViews must run before loadData because it creates the view model; with a null view
        // model, every call in loadData would be skipped by the safe calls.
        initViews()
        loadData()
    }
}
