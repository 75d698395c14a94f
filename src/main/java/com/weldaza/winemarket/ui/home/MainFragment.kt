/*
 * Drives a home screen made of a vertical list fed by DateWineHomeAdapter, click handlers that
 * open the address, search and business screens, and an address label filled from LocationInfoBean
 * events posted on EventBus. Location startup goes through LocationPermissionDispatcher, which is
 * handed this fragment and can call back into requestLocationPermission,
 * onLocationPermissionDenied, showLocationSettingsHint and stopLocating. onViewCreated must run
 * initRecyclerView, initAdapters and setListeners in that order, because the later steps use the
 * adapter and helper the earlier ones create. The EventBus subscription lasts from the first view
 * creation until onDestroy.
 */
package com.weldaza.winemarket.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.LocationInfoBean
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.ui.adapter.DateWineHomeAdapter
import com.weldaza.winemarket.ui.business.MarketHelper
import com.weldaza.winemarket.ui.business.activity.BusinessInfoActivity
import com.weldaza.winemarket.ui.business.activity.DateWineReciverAddressActivity
import com.weldaza.winemarket.ui.business.activity.SearchProductAndBusinessActivity
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.RefreshFooterView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import permissions.dispatcher.PermissionRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class MainFragment : BaseFragment() {


    private var footerView: RefreshFooterView? = null
    private var adapter: DateWineHomeAdapter?=null
    private var locationHelper: MarketHelper?=null

    private fun initAdapters() {
        // The helper is created before the permission check starts, so a denial callback finds it
        // non-null.
        locationHelper= MarketHelper(activity!!)
        adapter= DateWineHomeAdapter(activity!!)
        requireView().findViewById<RecyclerView>(WineMarketViewIds.recycler_view).adapter=this.adapter

        // Starts the permission-checked location flow; its outcome comes back through the public
        // callbacks below.
        LocationPermissionDispatcher.startLocationWithCheck(this)
    }

    private fun initRecyclerView() {
        val layoutManager = CLinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(WineMarketViewIds.recycler_view).layoutManager = layoutManager
        footerView = RefreshFooterView(activity)
        requireView().findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout)?.setBottomView(footerView)
        // The isRegistered check stops a recreated view from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    private fun setListeners(){

        ViewClickUtils.setClickListener(requireView().findViewById<ImageView>(WineMarketViewIds.iv_back)){
            activity?.finish()
        }
        ViewClickUtils.setClickListener(requireView().findViewById<TextView>(WineMarketViewIds.tv_address)) {
            startActivity<DateWineReciverAddressActivity>()
        }

        ViewClickUtils.setClickListener(requireView().findViewById<RelativeLayout>(WineMarketViewIds.rl_search)) {
            startActivity<SearchProductAndBusinessActivity>()
        }

        // The safe call skips this silently if the adapter is null, so initAdapters must run
        // first.
        this.adapter?.setListener(object :DateWineHomeAdapter.DateWineHomeListener{
            override fun onBannerClick(position: Int) {

            }

            override fun onMoreClick() {
                startActivity<BusinessInfoActivity>()
            }

        })

        // Refresh and load-more both end at once through MainRefreshListener; no data is fetched
        // here.
        requireView().findViewById<TwinklingRefreshLayout>(WineMarketViewIds.refreshLayout).setOnRefreshListener(MainRefreshListener())
    }


    @Override
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {

        return inflater.inflate(R.layout.fragment_datewine_main, container, false)

    }

    /**
     * The dialog acts on request. For example, a LocationPermissionRequest's proceed() asks for the
     * permission and its cancel() reports the denial.
     */
    fun requestLocationPermission(request: PermissionRequest) {
        showConfirmDialog("我们需要使用您的定位权限才能查看附近的商家", request)
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLocationData(locationInfoBean: LocationInfoBean) {
        // The subscription outlasts the view because it ends only in onDestroy, so events that
        // arrive between onDestroyView and onDestroy are dropped here.
        if (view == null) return

        if (locationInfoBean.locationInfo.isEmpty()) {
            requireView().findViewById<TextView>(WineMarketViewIds.tv_address).text = getString(R.string.location_error)
        } else {
            var tempAddrStr: String = locationInfoBean.locationInfo

            // Long addresses are cut: a 12-character address shows its first 9 characters followed
            // by "...".
            if (tempAddrStr.length > 8) {
                tempAddrStr =   tempAddrStr.substring(0,9) + "..."
            }
            requireView().findViewById<TextView>(WineMarketViewIds.tv_address).text = tempAddrStr

        }

    }

    fun onLocationPermissionDenied() {
        Toast.makeText(requireActivity(), "你拒绝了定位权限，无法查看附近的商家", Toast.LENGTH_SHORT).show();
        // After a denial, the toast explains the limit and the helper is still asked to start
        // locating.
        locationHelper?.startLocation()
    }

    fun showLocationSettingsHint() {
        showPermissionDialog("当前应用缺少写入定位权限,建议您去设置界面打开!")
    }

    fun stopLocating() {
        locationHelper?.startLocation()
    }


    @Override
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here, not in onDestroyView, matches the single registration guarded in
        // initRecyclerView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()


    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String> , grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards every permission result to the dispatcher, with this fragment as the target for
        // its callbacks.
        LocationPermissionDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initAdapters()
        setListeners()
    }

}
