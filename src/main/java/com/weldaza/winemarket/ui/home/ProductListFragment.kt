/*
 * Shows a product list filled with ten empty-string placeholder rows, and opens other screens from
 * taps. createView must call setupRecyclerView first, because the placeholder and click steps both
 * use the adapter it creates. Tapping any item opens the product detail screen, and the pay button
 * opens the order submission screen, both with no extras.
 */
package com.weldaza.winemarket.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.ui.business.activity.DateWineGoodDetailActivity
import com.weldaza.winemarket.ui.business.activity.DateWineSubmitOrderActivity
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.adapter.ProductAdapter
import com.weldaza.winemarket.widget.CLinearLayoutManager
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 业务商品列表Fragment
 */
class ProductListFragment : BaseFragment() {

    companion object {
        fun newInstance(): ProductListFragment {
            return ProductListFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Created in setupRecyclerView, and null until createView runs.
     */
    private var adapter: ProductAdapter? = null
    private var rootView: View? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Boolean): View? {
        rootView = inflater.inflate(R.layout.frag_business_product, container, false)
        
        setupRecyclerView()
        addPlaceholderItems()
        bindClickListeners()
        
        return rootView
    }

    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView() {
        adapter = ProductAdapter()
        // The same adapter instance is attached here that later receives the placeholder data and
        // the click listener.
        rootView?.findViewById<RecyclerView>(WineMarketViewIds.product_list)?.layoutManager = CLinearLayoutManager(context)
        rootView?.findViewById<RecyclerView>(WineMarketViewIds.product_list)?.adapter = adapter
    }

    /**
     * 添加10个占位商品项
     */
    private fun addPlaceholderItems() {
        // Ten empty strings give ten rows, and every row carries the same content.
        val placeholderData = listOf(
            "", "", "", "", "", "", "", "", "", ""
        )
        // Clearing first keeps the count at ten even if this runs again on a reused adapter.
        adapter?.data?.clear()
        adapter?.data?.addAll(placeholderData)
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // 商品item点击跳转到商品详情页
        adapter?.setOnItemClickListener(object : ProductAdapter.OnItemClickListener {
            // The click callback has no parameters, so every item opens the same detail screen
            // without any item data.
            override fun onClick() {
                // The empty pair array starts the activity with no intent extras.
                AnkoInternals.internalStartActivity(requireActivity(), DateWineGoodDetailActivity::class.java, arrayOf<Pair<String, Any?>>())
            }
        })
        // tv_pay去结算按钮点击
        rootView!!.findViewById<TextView>(WineMarketViewIds.tv_pay).setClickListener {
            // requireActivity() throws if the fragment is no longer attached when the button is
            // tapped.
            AnkoInternals.internalStartActivity(requireActivity(), DateWineSubmitOrderActivity::class.java, arrayOf<Pair<String, Any?>>())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
