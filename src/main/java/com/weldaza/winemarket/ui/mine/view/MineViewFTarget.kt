/*
 * Shows a paged, pull-to-refresh list of coupons for the type passed in the fragment's arguments.
 * onViewCreated runs three steps in order: initViews builds the view model, adapter, list and
 * refresh header and footer; loadArguments reads the type, subscribes to results and requests page
 * 1; setRefreshListener wires the gestures. Every result comes back through one observer, which
 * stops the refresh animations and then replaces or extends the coupons before passing them to the
 * adapter. The gesture handlers and that observer share page and noMoreData.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import javax.inject.Inject
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.CouponBean
import com.weldaza.winemarket.bean.CouponListBean
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.CouponViewModel
import com.weldaza.winemarket.ui.adapter2.CouponAdapter
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.DividerItemDecoration
import com.weldaza.winemarket.widget.IRecyclerView
import com.weldaza.winemarket.widget.LoadingDialog
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

class MineViewFTarget : BaseFragment(), StartupComponent {

  /**
   * Set by injection and read once, in initViews, to create the view model.
   */
  @JvmField
  @Inject var viewModelFactory: ViewModelProvider.Factory? = null
  private var adapter: CouponAdapter? = null
  private var headerView: RefreshHeaderView? = null
  private var footerView: RefreshFooterView? = null
  private var loadingDialog: LoadingDialog? = null
  private var viewModel: CouponViewModel? = null
  /**
   * Set once a page comes back null or empty; while true, load-more sends no request. refreshData
   * clears it.
   */
  private var noMoreData: Boolean = false
  private var type: Int = 0
  /**
   * The 1-based page last requested; the observer uses page == 1 to decide between replacing and
   * appending.
   */
  private var page: Int = 1
  private var coupons = ArrayList<CouponBean>()

  private fun loadArguments() {
    val args = this.arguments
    // Without arguments, the type falls back to 0; newInstance stores it under "type".
    this.type = (if (args != null) args.getInt("type") else 0)
    viewModel?.couponListBean?.observe(viewLifecycleOwner, object : Observer<DisplayView<CouponListBean>> {
      override fun onChanged(data: DisplayView<CouponListBean>) {
        loadingDialog?.dismiss()
        // Both animations are stopped because the observer cannot tell whether a pull-down or a
        // load-more made the request.
        requireView().findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout).finishLoadmore()
        requireView().findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout).finishRefreshing()
        if (data.success) {
          val couponList = data.data?.list
          // Example: page 1 returns 10 coupons, so 10 are shown; page 2 returns 5, so 15 are
          // shown; page 3 returns an empty list, which sets noMoreData and keeps the 15.
          if (page == 1) {
            if ((couponList == null)
              || (couponList?.isEmpty() == true)
            ) {
              noMoreData = true
              footerView?.setNodata(true)
              coupons.clear()
            } else {
              coupons = couponList
            }
          } else if ((couponList == null)
            || (couponList?.isEmpty() == true)
          ) {
            noMoreData = true
            footerView?.setNodata(true)
          } else {
            coupons.addAll(couponList)
          }
          adapter?.setCoupons(coupons, type)
        } else {
          // On failure the shown list is left as it is, and any error is shown through
          // FragmentHelper.
          data.error?.let { FragmentHelper.showError(this@MineViewFTarget, it) }
        }
      }
    })
    refreshData()
  }

  private fun setRefreshListener() {
    requireView().findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout).setOnRefreshListener(object : RefreshListenerAdapter() {
      override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
        super.onLoadMore(refreshLayout)
        // Once the end is known no request goes out, so the observer never runs and the load-more
        // animation must be finished here.
        if (!noMoreData) {
          ++page
          val mType = type
          viewModel?.couponList(mType, page)
        } else {
          footerView?.setNodata(true)
          refreshLayout?.finishLoadmore()
        }
      }

      override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
        super.onRefresh(refreshLayout)
        refreshData()
      }
    })
  }

  /**
   * Used for the first load and for pull-down. It resets paging and the footer's no-data state,
   * then shows the loading dialog that the observer dismisses.
   */
  fun refreshData() {
    page = 1
    noMoreData = false
    footerView?.setNodata(false)
    val mType = type
    loadingDialog?.show()
    viewModel?.couponList(mType, page);
  }

  private fun initViews() {
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(CouponViewModel::class.java)
    // context!! relies on the fragment being attached, which holds during onViewCreated.
    adapter = CouponAdapter(context!!)
    adapter?.setHasStableIds(true)
    val layoutManager: LinearLayoutManager = CLinearLayoutManager(context!!)
    layoutManager.setOrientation(RecyclerView.VERTICAL)
    requireView().findViewById<IRecyclerView>(WineMarketViewIds.recycler_view).setLayoutManager(layoutManager)
    requireView().findViewById<IRecyclerView>(WineMarketViewIds.recycler_view).setAdapter(adapter)
    requireView().findViewById<IRecyclerView>(WineMarketViewIds.recycler_view).addItemDecoration(object : DividerItemDecoration(context!!, 1, 30, resources.getColor(R.color.line_color)) {
    })
    headerView = RefreshHeaderView(context!!)
    requireView().findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout).setHeaderView(headerView)
    footerView = RefreshFooterView(context!!)
    requireView().findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout).setBottomView(footerView)
  }

  override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
    // The view is inflated without attaching it, because the fragment's container adds it.
    return inflater.inflate(R.layout.fragment_coupon_list, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
    loadingDialog = LoadingDialog(context)
    initViews()
    loadArguments()
    setRefreshListener()
  }

  companion object {
    /**
     * Stores the type under the same "type" key that loadArguments reads.
     */
    fun newInstance(type: Int): MineViewFTarget {
      var fragment = MineViewFTarget()
      val data = Bundle()
      data.putInt("type", type)
      fragment.setArguments(data)
      return fragment
    }
  }
}
