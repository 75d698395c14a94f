/*
 * Shows a paged list of businesses matching a search query, with pull-to-refresh and load-more.
 * search or a refresh gesture resets paging and asks BusinessViewModel for page one, while
 * load-more raises pageNo and asks for the next page; each request also carries the location from
 * BusinessHomeFragment and the type argument. One observer on businessListData handles every
 * response: it replaces or extends businessList, copies it into the adapter, and switches between
 * the list and an empty view. pageNo and noMoreData are shared by the listeners and the observer,
 * and search sends nothing until createView has set up viewModel and type.
 */
package com.weldaza.winemarket.ui.home

import android.content.Intent
import javax.inject.Inject
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.BusinessBean
import com.weldaza.winemarket.bean.BusinessListBean
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.adapter.BusinessListAdapter
import com.weldaza.winemarket.ui.business.activity.SearchBusinessListActivity
import com.weldaza.winemarket.ui.business.viewmodel.BusinessViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.DividerItemDecoration
import com.weldaza.winemarket.widget.LoadingDialog
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import java.util.ArrayList

class SearchBusinessFragment : BaseFragment(), StartupComponent {
    companion object {
        /**
         * Stores type in the arguments under the key type; observeData reads it back, and without
         * that key type stays an empty string.
         */
        fun newInstance(type: String): SearchBusinessFragment{
            val fragment = SearchBusinessFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Must be assigned before createView runs, because initViews passes it to ViewModelProviders
     * to create viewModel.
     */
    @JvmField
    @Inject var viewModelFactory: ViewModelProvider.Factory? = null

    private var businessAdapter: BusinessListAdapter?= null
    private var headerView: RefreshHeaderView?= null
    private var footerView: RefreshFooterView?= null

    private var viewModel: BusinessViewModel?= null
//     最后一页标识
    private var noMoreData: Boolean = false

    private var rootView: View?= null
    /**
     * One-based page of the latest request; load-more raises it before asking, and a failed result
     * lowers it again, so after pages 1 and 2 succeed and page 3 fails it is back at 2.
     */
    private var pageNo = 1
    /**
     * Items gathered across all pages so far; after each successful result its whole content is
     * copied into the adapter's data.
     */
    private var businessList: ArrayList<BusinessBean> = ArrayList()
    /**
     * Set from the arguments in observeData and sent with every request; while it is null, search
     * and load-more send nothing.
     */
    private var type: String? = ""

    /**
     * Reads the type argument, then registers one observer tied to the view lifecycle, so it must
     * run after initViews has created viewModel.
     */
    private fun observeData() {
        arguments?.let {
            if(it.containsKey("type"))
                type = it.getString("type")
        }
        viewModel?.businessListData?.observe(viewLifecycleOwner, object : Observer<DisplayView<BusinessListBean>> {
            override fun onChanged(result: DisplayView<BusinessListBean>) {
                // Both spinners are stopped whichever gesture started the request and whether it
                // failed, since one observer serves refresh and load-more.
                rootView?.findViewById<TwinklingRefreshLayout?>(WineMarketViewIds.refreshLayout)?.finishLoadmore()
                rootView?.findViewById<TwinklingRefreshLayout?>(WineMarketViewIds.refreshLayout)?.finishRefreshing()
                if (result.success) {
                    // A first page replaces what was shown: an empty one marks the end and clears
                    // the list, and otherwise businessList takes the list from the result.
                    if (pageNo == 1) {
                        if (result.data?.list.isNullOrEmpty()) {
                            noMoreData = true
                            footerView?.setNodata(true)
                            businessList.clear()
                        } else {
                            businessList = result.data?.list ?: ArrayList()
                        }
                        businessAdapter?.data?.clear()
                    } else {
                        // For later pages an empty result marks the end, and a non-empty one is
                        // appended; for example, 10 items on page 1 plus 10 on page 2 give 20
                        // rows.
                        if (result.data?.list.isNullOrEmpty()) {
                            noMoreData = true
                            footerView?.setNodata(true)
                        } else {
                            businessList.addAll(result.data?.list ?: ArrayList())
                        }
                    }
                    businessAdapter?.data?.clear()
                    businessAdapter?.data?.addAll(businessList)
                    businessAdapter?.notifyDataSetChanged()
                    // 空视图处理
                    businessAdapter?.let { adapter ->
                        if (adapter.data.size < 1) {
                            // With no rows the refresh layout is hidden too, so pull-to-refresh
                            // stays out of reach until a later successful result with items makes
                            // it visible again.
                            rootView?.findViewById<LinearLayout?>(WineMarketViewIds.empty_view)?.visibility = View.VISIBLE
                            rootView?.findViewById<TwinklingRefreshLayout?>(WineMarketViewIds.refreshLayout)?.visibility = View.GONE
                        } else {
                            rootView?.findViewById<LinearLayout?>(WineMarketViewIds.empty_view)?.visibility = View.GONE
                            rootView?.findViewById<TwinklingRefreshLayout?>(WineMarketViewIds.refreshLayout)?.visibility = View.VISIBLE
                        }
                    }
                } else {
                    // On failure the list is left unchanged and a load-more page is asked for
                    // again next time.
                    if (pageNo > 1) pageNo -= 1
                    // Only a non-null error is shown; a failure without one changes nothing
                    // visible apart from the stopped spinners.
                    result.error?.let {
                        // 展示失败信息
                        FragmentHelper.showError(this@SearchBusinessFragment, it)
                    }
                }
            }
        })
    }

    private fun initViews() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BusinessViewModel::class.java)
        businessAdapter =
            BusinessListAdapter()
        var linearLayoutManager: LinearLayoutManager= CLinearLayoutManager(context!!)
        linearLayoutManager?.let {
            it.orientation = LinearLayoutManager.VERTICAL
        }
        rootView?.findViewById<RecyclerView?>(WineMarketViewIds.rlv_business)?.apply {
            layoutManager = linearLayoutManager
        }
        rootView?.findViewById<RecyclerView?>(WineMarketViewIds.rlv_business)?.apply {
            adapter = businessAdapter
        }
        rootView?.findViewById<RecyclerView?>(WineMarketViewIds.rlv_business)?.addItemDecoration(object : DividerItemDecoration(context!!, 1, 30, ContextCompat.getColor(context!!, R.color.line_color)){
        })
        // Header and footer are kept in fields because search, resetList, load-more and the
        // observer all set the footer's no-data state.
        headerView = RefreshHeaderView(context!!)
        rootView?.findViewById<TwinklingRefreshLayout?>(WineMarketViewIds.refreshLayout)?.setHeaderView(headerView)
        footerView = RefreshFooterView(context!!)
        rootView?.findViewById<TwinklingRefreshLayout?>(WineMarketViewIds.refreshLayout)?.setBottomView(footerView)
        // The empty-result tip is built from two text segments, each with its own colour span.
        context?. let {_context ->
            rootView?.findViewById<TextView?>(WineMarketViewIds.tv_no_search_tips)?.apply {
                val spanBuilder: SpanTextBuilder by lazy { SpanTextBuilder() }
                spanBuilder.append("搜索无结果，", ForegroundColorSpan(ContextCompat.getColor(_context, R.color.color999999)))
                spanBuilder.append("建议在线购买~", ForegroundColorSpan(ContextCompat.getColor(_context, R.color.color_red_btn)))
                text = spanBuilder
            }
        }
    }

    private fun initListeners() {
        rootView?.findViewById<TwinklingRefreshLayout?>(WineMarketViewIds.refreshLayout)?.setOnRefreshListener(object : RefreshListenerAdapter() {
            // The spinner is stopped at once, and search restarts from page one with the query
            // held by SearchBusinessListActivity.
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                rootView?.findViewById<TwinklingRefreshLayout?>(WineMarketViewIds.refreshLayout)?.finishRefreshing()
                search(SearchBusinessListActivity.query)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                super.onLoadMore(refreshLayout)
                if (!noMoreData) {
                    pageNo += 1
                    // A coordinate of exactly 0.0 is sent as an empty string and any other value
                    // as its decimal text; search builds the same two values.
                    val longitude = if (BusinessHomeFragment.getLocation()?.longitude==0.0) "" else BusinessHomeFragment.getLocation()?.longitude.toString()
                    val latitude = if (BusinessHomeFragment.getLocation()?.latitude==0.0)"" else BusinessHomeFragment.getLocation()?.latitude.toString()
                    type?.let {
                        viewModel?.loadBusinessList(longitude, latitude,
                            SearchBusinessListActivity.query,  pageNo, it)
                    }
                } else {
                    // Once the end is reached no request is sent, so the observer will not run,
                    // and the spinner has to be stopped here.
                    footerView?.setNodata(true)
                    rootView?.findViewById<TwinklingRefreshLayout?>(WineMarketViewIds.refreshLayout)?.finishLoadmore()
                }
            }
        })
        // 跳转到首页
        rootView?.findViewById<TextView?>(WineMarketViewIds.btn_to_index)?.setOnClickListener {
            // Finishes the hosting activity with result code 123 and an empty Intent; the result
            // only reaches the previous activity if that activity started this one for a result.
            activity?.setResult(123, Intent())
            activity?.finish()
        }
    }
    /**
     * Order matters: initViews creates viewModel and the views that observeData and initListeners
     * use.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        this.rootView= inflater.inflate(R.layout.activity_search_business, container, false)
        LoadingDialog(context)
        initViews()
        observeData()
        initListeners()
        return this.rootView
    }


    /**
     * Resets paging and the end flag before asking for page one; the old rows stay until the
     * observer replaces them.
     */
    fun search(query: String){
        pageNo = 1
        noMoreData = false
        footerView?.setNodata(false)
        val longitude = if (BusinessHomeFragment.getLocation()?.longitude==0.0) "" else BusinessHomeFragment.getLocation()?.longitude.toString()
        val latitude = if (BusinessHomeFragment.getLocation()?.latitude==0.0)"" else BusinessHomeFragment.getLocation()?.latitude.toString()
        type?.let {
            viewModel?.loadBusinessList(longitude, latitude,
                query,  pageNo, it)
        }
    }

    /**
     * Resets paging and the end flag and empties businessList without sending a request.
     */
    fun resetList(){
        pageNo = 1
        noMoreData = false
        footerView?.setNodata(false)
        businessList.clear()
        businessAdapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
