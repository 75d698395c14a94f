/*
 * Shows a paged list of prize logs for the prize type given in the "prizeType" extra, titled by
 * that type. onCreate runs initViews, observeData and bindListeners in that order: views, adapter
 * and RewardViewModel come first, then the observer is attached and page 1 is requested, then
 * back, refresh, load-more and tips handlers are bound. Pull-to-refresh restarts at page 1, and
 * load-more asks for pageNum plus one. Each result reaches the single observer, which replaces or
 * extends prizeLogs depending on pageNum and hands the rows to the adapter. pageNum, noMoreData
 * and prizeLogs are the state shared between the listeners and the observer.
 */
package com.weldaza.winemarket.ui.reward.activity

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.NumericCodes
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.reward.adapter.PrizeLogAdapter
import com.weldaza.winemarket.ui.reward.model.PrizeLogList
import com.weldaza.winemarket.ui.reward.model.PrizeLogsBean
import com.weldaza.winemarket.ui.reward.RewardViewModel
import com.weldaza.winemarket.ui.web.WebActivity
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.activity_waitopen_reward.*
import org.jetbrains.anko.startActivity
import javax.inject.Inject

class WaitOpenListActivity : AbstractActivity(), StartupComponent {


    companion object {

        /**
         * Type codes compared with the incoming extra to pick the screen title; any other code
         * keeps the default title.
         */
        private var SILVER_TYPE = "1"
        private var GOLD_TYPE = "2"
        private var DIAMOND_TYPE = "3"
        private var WAIT_OPEN_TYPE = "4"

        val waitOpenType: String
            get() = WAIT_OPEN_TYPE

        /**
         * The extra set here is read back in initViews as prizeType and sent with every load
         * request.
         */
        fun start(ctx: Context, prizeType: String) {
            ctx.startActivity<WaitOpenListActivity>("prizeType" to prizeType)
        }
    }

    /**
     * Handed to ViewModelProviders.of in initViews to build the RewardViewModel.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    private var viewModel: RewardViewModel? = null

    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null

    private var adapter: PrizeLogAdapter? = null

    /**
     * Set once a page comes back empty, so later load-mores close the footer without a request;
     * requestPrizeLogs clears it.
     */
    private var noMoreData = false

    /**
     * Rows gathered over every page loaded since the last page-1 request.
     */
    private var prizeLogs: ArrayList<PrizeLogList>? = null

    /**
     * Tells the observer whether to replace or append; for example, after two load-mores it is 3,
     * and a refresh sets it to 1 so the next result replaces the list.
     */
    private var pageNum = 1
    private var prizeType = ""

    private fun observeData() {
        viewModel?.prizeLogs?.observe(this, Observer { prizeLogsBeanDisplayView ->
            LoadingDialog.dismiss(this)
            // Both are finished because the result may answer either a refresh or a load-more.
            refreshLayout.finishLoadmore()
            refreshLayout.finishRefreshing()
            when (prizeLogsBeanDisplayView.success) {
                true -> {
                    when (pageNum) {
                        1 -> {
                            // An empty first page empties the list, so the adapter is given no
                            // rows.
                            if (prizeLogsBeanDisplayView.data?.list == null || prizeLogsBeanDisplayView.data?.list!!.isNullOrEmpty()) {
                                noMoreData = true
                                footerView?.setNodata(true)
                                prizeLogs?.clear()

                            } else {
                                // The response list itself becomes prizeLogs, and later pages are
                                // added to that same list.
                                prizeLogs = prizeLogsBeanDisplayView.data?.list
                            }
                        }
                        else -> {
                            // An empty later page marks the end but keeps the rows already shown.
                            if (prizeLogsBeanDisplayView.data?.list == null || prizeLogsBeanDisplayView.data?.list!!.isNullOrEmpty()) {
                                noMoreData = true
                                footerView?.setNodata(true)

                            } else {
                                prizeLogsBeanDisplayView.data?.list?.let { prizeLogs?.addAll(it) }
                            }
                        }
                    }
                    // A null data object is replaced by an empty PrizeLogsBean.
                    adapter?.setPrizeLogsBean(prizeLogsBeanDisplayView.data
                            ?: PrizeLogsBean())
                    adapter?.setPrizeLogList(prizeLogs
                            ?: ArrayList())
                }
                else -> {
                    // On failure the list is left as it was and a failed load-more steps pageNum
                    // back, so the next load-more asks for the same page again.
                    if (pageNum > 1) pageNum -= 1
                    prizeLogsBeanDisplayView.error?.let { ErrorHandler.showError(this, it) }
                }
            }

        })

        // The first page-1 load is made only after the observer is attached.
        requestPrizeLogs()
    }

    private fun initViews() {
        prizeLogs = ArrayList()
        adapter = PrizeLogAdapter(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RewardViewModel::class.java)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rlv_waitopen_reward.layoutManager = linearLayoutManager
        rlv_waitopen_reward.adapter = adapter
        headerView = RefreshHeaderView(this)
        refreshLayout.setHeaderView(headerView)
        footerView = RefreshFooterView(this)
        refreshLayout.setBottomView(footerView)
        prizeType = intent.getStringExtra("prizeType")
        // An unknown code returns here, before the title is set.
        val titleId = if (prizeType == SILVER_TYPE) {
            R.string.reward_list_silver
        } else if (prizeType == GOLD_TYPE) {
            R.string.reward_list_gold
        } else if (prizeType == DIAMOND_TYPE) {
            R.string.reward_list_damond
        } else if (prizeType == WAIT_OPEN_TYPE) {
            R.string.reward_list_waitopen
        } else return
        title = getString(titleId)

    }

    /**
     * Resets paging, the no-data flag and the footer before asking for page 1; the last two
     * arguments are always empty strings here.
     */
    private fun requestPrizeLogs() {
        pageNum = 1
        noMoreData = false
        footerView?.setNodata(false)
        LoadingDialog.show(this)
        viewModel?.loadPrizeLogs(pageNum, prizeType, "", "")
    }

    private fun bindListeners() {
        ViewClickUtils.setClickListener(iv_back) {
            finish()
        }
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // With no more data, no request is sent; the footer is kept in its no-data state
                // and the load-more animation is ended.
                if (noMoreData) {
                    footerView?.setNodata(true)
                    refreshLayout?.finishLoadmore()
                } else {
                    LoadingDialog.show(this@WaitOpenListActivity)
                    // Incremented before the request, so the observer sees the new page number;
                    // its failure branch steps it back.
                    pageNum += 1
                    viewModel?.loadPrizeLogs(pageNum, prizeType, "", "")
                }
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                requestPrizeLogs()
            }
        })

        ViewClickUtils.setClickListener(reward_list_waitopen_tips) {
            WebActivity.start(this@WaitOpenListActivity, NumericCodes.rewardTipsUrl())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_waitopen_reward)
        // initViews must come first, since observeData uses the viewModel it creates and the first
        // result uses the adapter.
        initViews()
        observeData()
        bindListeners()


    }
}
