/*
 * Lists orders with OrderAdapter in a vertical list under a TwinklingRefreshLayout, with a
 * RefreshFooterView at the bottom. onViewCreated builds the list first, then runs an empty data
 * step, then attaches a click listener that opens DateWineOrderDetailActivity. The listener step
 * depends on the adapter that initViews creates.
 */
package com.weldaza.winemarket.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.ui.adapter.OrderAdapter
import com.weldaza.winemarket.ui.business.activity.DateWineOrderDetailActivity
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.RefreshFooterView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import org.jetbrains.anko.support.v4.startActivity

class OrderFragment : BaseFragment() {


    private var footerView: RefreshFooterView? = null
    private var adapter: OrderAdapter?=null

    private fun initViews() {
        val layoutManager = CLinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(WineMarketViewIds.rl_order_list).layoutManager = layoutManager
        footerView = RefreshFooterView(activity)
        requireView().findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setBottomView(footerView)

        // activity!! throws if the fragment is detached; this is reached only from onViewCreated.
        adapter= OrderAdapter(activity!!)
        requireView().findViewById<RecyclerView>(WineMarketViewIds.rl_order_list).adapter=this.adapter

    }


    private fun initData() {

    }

    private fun initListeners(){
        // With a null adapter the safe call would skip this listener, which is why initViews runs
        // first.
        this.adapter?.setListener(object :OrderAdapter.OrderClickListener{
            override fun onOrderClick() {
                // The click carries no order data, so the detail screen opens without any extras
                // from here.
                startActivity<DateWineOrderDetailActivity>()
            }

        })
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {

        // Passing false leaves attaching the inflated view to the caller.
        return inflater.inflate(R.layout.fragment_datewine_order, container, false)

    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()


    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initData()
        initListeners()
    }

}
