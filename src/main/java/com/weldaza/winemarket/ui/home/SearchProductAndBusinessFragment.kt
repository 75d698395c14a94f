/*
 * Shows a search results list whose layout depends on the type argument: type "1" gets a
 * two-column grid backed by BusinessSearchAdapter, and any other value, including a missing one,
 * gets a single-column list backed by ListProductAdapter. createView sets up the list first,
 * because that step reads type, and then fills the chosen adapter with ten blank entries so rows
 * appear before any real data arrives.
 */
package com.weldaza.winemarket.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.ui.adapter.BusinessSearchAdapter
import com.weldaza.winemarket.ui.adapter.ListProductAdapter
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.IRecyclerView

class SearchProductAndBusinessFragment : BaseFragment() {

  companion object {
    fun newInstance(type: String): SearchProductAndBusinessFragment {
      val fragment = SearchProductAndBusinessFragment()
      val bundle = Bundle()
      bundle.putString("type", type)
      fragment.arguments = bundle
      return fragment
    }
  }

  private var gridAdapter: BusinessSearchAdapter? = null
  private var listAdapter: ListProductAdapter? = null
  private var type: String? = ""

  override fun createView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    attachToRoot: Boolean
  ): View? {
    val root= inflater.inflate(R.layout.frag_search_product_and_business, container, false)
    initRecyclerView(root)
    loadPlaceholderData()
    initListeners()
    return root
  }

  /**
   * Both adapters are built but only one is attached; that one gets the header_line view as a
   * header, inflated without a parent, which the lint suppression covers.
   */
  @SuppressLint("InflateParams")
  private fun initRecyclerView(view: View) {
    arguments?.let {
      if(it.containsKey("type"))
        type = it.getString("type")
    }
    gridAdapter = BusinessSearchAdapter()
    listAdapter = ListProductAdapter()
    if(type != "1") {
      view.findViewById<IRecyclerView?>(WineMarketViewIds.list_data)?.layoutManager = CLinearLayoutManager(context)
      view.findViewById<IRecyclerView?>(WineMarketViewIds.list_data)?.adapter = listAdapter
      listAdapter?: return
      listAdapter!!.addHeaderView(LayoutInflater.from(context).inflate(R.layout.header_line, null))
    }else{
      view.findViewById<IRecyclerView?>(WineMarketViewIds.list_data)?.layoutManager = GridLayoutManager(context, 2)
      view.findViewById<IRecyclerView?>(WineMarketViewIds.list_data)?.adapter = gridAdapter
      gridAdapter?: return
      gridAdapter!!.addHeaderView(LayoutInflater.from(context).inflate(R.layout.header_line, null))
    }
  }

  private fun loadPlaceholderData(){
    val data = mutableListOf<String>()
    data.apply {
      add("")
      add("")
      add("")
      add("")
      add("")
      add("")
      add("")
      add("")
      add("")
      add("")
    }
    // Picks the adapter with the same test on type as initRecyclerView, so the entries go into the
    // one attached to the list.
    var list = if(type != "1") listAdapter?.data else gridAdapter?.data
    list?.let {
      it.clear()
      it.addAll(data)
    }
  }

  private fun initListeners(){
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
