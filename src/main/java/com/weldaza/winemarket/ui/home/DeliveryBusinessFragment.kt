/*
 * Shows a vertical list of orders from DateWineOrderAdapter inside a TwinklingRefreshLayout whose
 * bottom view is a RefreshFooterView. After the view is created, it sets up the list, runs an
 * empty data step, then attaches a buy listener. Tapping buy opens a ChooseNumDialog; confirming
 * closes it and toasts the chosen count.
 */
package com.weldaza.winemarket.ui.home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.ui.adapter.DateWineOrderAdapter
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.ChooseNumDialog
import com.weldaza.winemarket.widget.IRecyclerView
import com.weldaza.winemarket.widget.RefreshFooterView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

/**
 * 外卖商家
 */
class DeliveryBusinessFragment : BaseFragment() {


    private var footerView: RefreshFooterView? = null
    private var adapter: DateWineOrderAdapter?=null

    private fun initViews() {
        val layoutManager = CLinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The layout manager goes on the same list that later gets the adapter; requireView throws
        // if this runs before the fragment has a view.
        requireView().findViewById<IRecyclerView>(WineMarketViewIds.rl_deliver_business).layoutManager = layoutManager
        footerView = RefreshFooterView(activity)
        requireView().findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setBottomView(footerView)

        // activity!! throws if the fragment is detached, so this relies on being reached only from
        // onViewCreated.
        adapter= DateWineOrderAdapter(activity!!)
        requireView().findViewById<IRecyclerView>(WineMarketViewIds.rl_deliver_business).adapter=this.adapter

    }


    private fun initData() {

    }

    private fun initListeners(){
        // Because of the safe call, this listener is attached only if initViews has already
        // created the adapter.
        this.adapter?.setListener(object :DateWineOrderAdapter.OrderListener{
            override fun onBuyClick() {
                val dialog= ChooseNumDialog(requireActivity())
                dialog.bindListener(object :ChooseNumDialog.ChooseNumListener{
                    override fun onClose(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    override fun onNumConfirmed(dialog: Dialog, num: Int) {
                        dialog.dismiss()
                        // For example, confirming 3 shows a toast with the number 3 inserted into
                        // the message.
                        ToastUtils.showToast(activity,"恭喜你购买了${num}个")
                    }

                })
                dialog.show3()
            }

        })
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {

        // Passing false leaves attaching the inflated view to the caller, so it is not added to
        // container twice.
        return inflater.inflate(R.layout.fragment_datewine_delivery_business, container, false)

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
