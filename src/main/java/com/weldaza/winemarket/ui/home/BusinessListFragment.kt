/*
 * Shows one page-by-page list of businesses for the "type" argument, with pull-to-refresh and
 * load-more. createView runs initViews, which builds the helper, adapter, header and footer. It
 * then runs readArguments, which reads the arguments and starts the first load through reload, and
 * then setupRefresh, which wires the gestures. Each response either replaces or extends
 * businessList, and the whole list is then copied into the adapter. The "page" and "noMoreData"
 * fields track the paging state. A non-empty delivery tip from the first page may open a confirm
 * dialog and is kept for showDeliveryTipOnce.
 */
package com.weldaza.winemarket.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.BusinessBean
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.adapter.BusinessListAdapter
import com.weldaza.winemarket.ui.business.MarketHelper
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.IRecyclerView
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

class BusinessListFragment : BaseFragment() {


    companion object {
        fun newInstance(type: String?, isFirst: Boolean): BusinessListFragment {
            return BusinessListFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                    putBoolean("isFirst", isFirst)
                }
            }
        }
    }

    /**
     * Called only after the first page brings a non-empty delivery tip while isFirst is true.
     */
    var refreshCallback: (() -> Unit)? = null
    /**
     * Guards showDeliveryTipOnce, and is cleared only when a non-empty tip is actually shown.
     */
    private var firstLoad = true
    private var isFirst = false
    private var type: String? = ""

    private var adapter: BusinessListAdapter? = null
    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null

    /**
     * Page number of the next or current request; 1 means a fresh load that replaces the list.
     */
    private var page = 1
    /**
     * Set when a page comes back empty, and reset only by reload.
     */
    private var noMoreData = false
    private var rootView: View? = null
    private var dataLoaded = false
    /**
     * Holds the accumulated rows; the adapter's data is rebuilt from it after every successful
     * response.
     */
    private var businessList = ArrayList<BusinessBean>()
    private var presenter: MarketHelper? = null
    /**
     * Set only by setUserVisibleHint after the view exists, and decides whether a tip on a
     * fragment that is not first opens the dialog.
     */
    private var visibleHintSeen = false
    private var deliveryTip: String? = null



    private fun requestBusinessList() {
        var longitude = ""
        var latitude = ""
        // If getLocation() is null, the comparison null != 0.0 is true and toString() yields
        // "null", which the checks below turn back into "". A coordinate of exactly 0.0 is also
        // sent as "".
        if (BusinessHomeFragment.getLocation()?.longitude != 0.0) {
            longitude = BusinessHomeFragment.getLocation()?.longitude.toString()
        }
        if (BusinessHomeFragment.getLocation()?.latitude != 0.0) {
            latitude = BusinessHomeFragment.getLocation()?.latitude.toString()
        }
        if (longitude.isEmpty() || longitude == "null") longitude = ""
        if (latitude.isEmpty() || latitude == "null") latitude = ""

        // With a null type, or a null presenter before initViews, no request is made and the
        // refresh spinners are not finished here.
        type?.let {
            presenter?.loadBusinessList(
                longitude,
                latitude,
                "",
                page,
                it,
                { result ->
                    rootView?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishLoadmore()
                    rootView?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishRefreshing()
                    dataLoaded = true
                    // First page: the list is replaced, and an empty result stops further
                    // load-more requests.
                    if (page == 1) {
                        businessList.clear()
                        if (result?.list.isNullOrEmpty()) {
                            noMoreData = true
                            footerView?.setNodata(true)
                        }
                        // businessList now refers to the result's own list, so later pages are
                        // appended into that list.
                        businessList = result?.list ?: ArrayList()
                        result?.delivery_tip?.let { tip ->
                            deliveryTip = tip
                            if (tip.isNotEmpty()) {
                                // The first fragment records the tip through BusinessHomeFragment
                                // and notifies refreshCallback even when it shows no dialog, while
                                // it shows the dialog only if a location is known.
                                if (isFirst) {
                                    if (BusinessHomeFragment.isLocated()) {
                                        (activity as? AppCompatActivity)?.let { presenter?.showConfirmDialog(tip, it) }
                                    }
                                    BusinessHomeFragment.setPendingAddress(tip)
                                    refreshCallback?.invoke()
                                } else {
                                    // Other fragments show the tip only once they have been made
                                    // visible to the user.
                                    if (visibleHintSeen) {
                                        (activity as? AppCompatActivity)?.let { presenter?.showConfirmDialog(tip, it) }
                                    }
                                }
                            }
                        }
                    } else {
                        // Later pages: an empty page marks the end and is not appended.
                        if (result?.list.isNullOrEmpty()) {
                            noMoreData = true
                            footerView?.setNodata(true)
                        } else {
                            businessList.addAll(result?.list ?: ArrayList())
                        }
                    }
                    // The adapter's data is fully replaced instead of appended, which keeps it
                    // equal to businessList in both branches.
                    adapter?.data?.clear()
                    adapter?.data?.addAll(businessList)
                    adapter?.notifyDataSetChanged()
                },
                { errorMessage ->
                    ToastUtils.showToast(context, errorMessage)
                    rootView?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishLoadmore()
                    rootView?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishRefreshing()
                    // Undoes the page++ from onLoadMore so the next load-more asks for the same
                    // page again. Page 1 is never decremented.
                    if (page > 1) page--
                }
            )
        }
    }

    /**
     * Must run after initViews, because reload needs the presenter that initViews creates.
     */
    private fun readArguments() {
        arguments?.let {
            if (it.containsKey("type")) {
                type = it.getString("type")
            }
        }
        arguments?.let {
            if (it.containsKey("type")) {
                isFirst = it.getBoolean("isFirst")
            }
        }

        reload()
    }

    private fun initViews() {
        // Stays null if the fragment is not attached to an activity, and then every request is
        // silently skipped.
        presenter = activity?.let { MarketHelper(it) }
        adapter = BusinessListAdapter()
        val linearLayoutManager = CLinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rootView?.findViewById<IRecyclerView>(WineMarketViewIds.rlv_business)?.layoutManager = linearLayoutManager
        rootView?.findViewById<IRecyclerView>(WineMarketViewIds.rlv_business)?.adapter = adapter
        headerView = RefreshHeaderView(context)
        rootView?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setHeaderView(headerView)
        footerView = RefreshFooterView(context)
        rootView?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setBottomView(footerView)
    }

    private fun setupRefresh() {
        rootView?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                super.onLoadMore(refreshLayout)
                // When the end is reached, the load-more spinner is closed at once, since no
                // request will finish it.
                if (!noMoreData) {
                    page++
                    requestBusinessList()
                } else {
                    footerView?.setNodata(true)
                    rootView?.findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.finishLoadmore()
                }
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                reload()
            }
        })
    }

    /**
     * The order matters: the views and the helper first, then the first load, then the listeners.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Boolean): View? {
        rootView = inflater.inflate(R.layout.activity_businesslist, container, false)
        initViews()
        readArguments()
        setupRefresh()
        return rootView
    }

    /**
     * 重新加载商家列表数据
     */
    fun reload() {
        // Resets paging before a fresh first-page request. For example, after pages 1 to 3 and an
        // empty page 4, this sets page to 1 and re-enables load-more.
        page = 1
        noMoreData = false
        footerView?.setNodata(false)
        requestBusinessList()
    }

    /**
     * 显示一次配送提示
     */
    fun showDeliveryTipOnce() {
        // Shows the tip at most once per fragment. Calls made before a tip has arrived leave the
        // flag set, so a later call can still show it.
        if (!firstLoad) return
        val tip = deliveryTip
        if (tip != null && tip.isNotEmpty()) {
            firstLoad = false
            presenter?.showConfirmDialog(tip, activity as AppCompatActivity)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The rootView check ignores hints that arrive before createView has inflated the layout.
        if (isVisibleToUser && rootView != null) {
            visibleHintSeen = true
        }
    }
}
