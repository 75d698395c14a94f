/*
 * Lists the user's collected merchants, with pull-to-refresh and paging, and queries them by the
 * device's location. onCreate sets the layout and builds the view model and list. observeData
 * starts a one-shot location request and subscribes to the list, collect and uncollect results,
 * and setListeners wires refresh, load-more and item taps. The first usable location fix triggers
 * requestFirstPage. The list observer then uses the page field to decide whether a result replaces
 * businessList or is appended to it. collectButton remembers the last tapped collect image so the
 * collect observers can flip its selected state.
 */
package com.weldaza.winemarket.ui.business.activity

import android.content.Intent
import javax.inject.Inject
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.CollectionBusinessBean
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.adapter.CollectionBusinessAdapter
import com.weldaza.winemarket.ui.home.BusinessHomeFragment
import com.weldaza.winemarket.ui.business.viewmodel.BusinessViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.activity_collection_business_list.*
import kotlin.jvm.JvmField

//收藏的商家列表
class CollectionBusinessListActivity : AbstractTitleActivity(), StartupComponent {

    /**
     * This must be set before initViews runs, because it is handed to ViewModelProviders.of there.
     */
    @JvmField
    @Inject var viewModelFactory: ViewModelProvider.Factory? = null

    private var viewModel: BusinessViewModel? = null

    private var adapter: CollectionBusinessAdapter? = null

    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null
    /**
     * This is set when a page comes back empty and blocks further load-more requests. Only
     * requestFirstPage clears it.
     */
    private var noMoreData: Boolean = false
    private var collectButton: ImageView? = null

    /**
     * The list observer sets this to true and requestFirstPage resets it. A location callback
     * requests the list only while it is false.
     */
    private var locationFetched = false
    private var location: AMapLocation? = null
    private var locationClient: AMapLocationClient? = null

    //第一页
    private var page: Int = 1
    /**
     * Page 1 replaces this with the result list itself. Later pages are appended to that same
     * list.
     */
    private var businessList = ArrayList<CollectionBusinessBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_business_list)
        // initViews must run first because observeData and setListeners use the view model and
        // adapter it creates.
        initViews()
        observeData()
        setListeners()
    }

    private fun initViews() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BusinessViewModel::class.java)
        adapter = CollectionBusinessAdapter(this)
        val layoutManager = CLinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rlv_business.layoutManager = layoutManager
        rlv_business.adapter = adapter

        headerView = RefreshHeaderView(this)
        refreshLayout.setHeaderView(headerView)
        footerView = RefreshFooterView(this)
        refreshLayout.setBottomView(footerView)
    }

    private fun initLocation() {
        locationClient = AMapLocationClient(this)
        locationClient?.setLocationListener(object : AMapLocationListener {
            //异步获取定位结果
            override fun onLocationChanged(amapLocation: AMapLocation?) {
                // When the location is null, only the error text is shown and no list request is
                // made.
                if (amapLocation != null) {
                    if (!locationFetched) {
                        location = amapLocation
                        requestFirstPage()
                    }
                } else {
                    //定位错误
                    tv_address.text = getString(R.string.location_error)
                }
            }
        })

        //Battery_Saving低功耗模式，只会使用网络定位（Wi-Fi和基站定位）；
        //获取一次定位
        val aMapLocationClientOption = AMapLocationClientOption()
        // The client takes a single fix using network positioning only, and mock locations are
        // rejected.
        aMapLocationClientOption.isOnceLocation = true
        aMapLocationClientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
        aMapLocationClientOption.isMockEnable = false
        locationClient?.setLocationOption(aMapLocationClientOption)
        locationClient?.startLocation()
    }

    private fun requestFirstPage() {
        page = 1
        noMoreData = false
        // Resetting the page, the end-of-list state and the footer makes a refresh start over from
        // the first page.
        locationFetched = false
        footerView?.setNodata(false)
        LoadingDialog.show(this)
        // A zero coordinate is sent as an empty string. For example, longitude 0.0 becomes ""
        // while 116.4 becomes "116.4".
        val longitude = if (location?.longitude == 0.0) "" else location?.longitude.toString()
        val latitude = if (location?.latitude == 0.0) "" else location?.latitude.toString()
        viewModel?.loadCollectionList(longitude, latitude, page)
    }

    private fun observeData() {
        initLocation()
        viewModel?.collectionListData?.observe(this, Observer<DisplayView<ArrayList<CollectionBusinessBean>>> { displayView ->
            locationFetched = true
            LoadingDialog.dismiss(this)
            if (displayView.success) {
                refreshLayout.finishLoadmore()
                refreshLayout.finishRefreshing()
                //第一页
                if (page == 1) {
                    if (displayView.data.isNullOrEmpty()) {
                        noMoreData = true
                        footerView?.setNodata(true)
                        businessList.clear()
                    } else {
                        // This branch is reached only when data is non-null and non-empty.
                        businessList = displayView.data!!
                    }
                } else {
                    if (displayView.data.isNullOrEmpty()) {
                        noMoreData = true
                        footerView?.setNodata(true)
                    } else {
                        businessList.addAll(displayView.data!!)
                    }
                }
                // The adapter receives the whole accumulated list after each successful response.
                adapter?.setCollectionBusinessList(businessList)
            } else {
                // On failure the refresh and load-more spinners are finished here as well.
                refreshLayout.finishLoadmore()
                refreshLayout.finishRefreshing()
                displayView.error?.let { showError(it) }
            }
        })

        viewModel?.addCollectionData?.observe(this, Observer<DisplayView<Any>> { displayView ->
            if (displayView.success) {
                // On success, the remembered image is marked as collected and the server's success
                // text is shown.
                collectButton?.isSelected = true
                val toast = Toast.makeText(this, displayView.successinfo, Toast.LENGTH_SHORT)
                toast.show()
            } else {
                displayView.error?.let { showError(it) }
            }
        })

        viewModel?.cancelCollectionData?.observe(this, Observer<DisplayView<Any>> { displayView ->
            if (displayView.success) {
                // This mirrors the add case and clears the selected state of the last tapped
                // image.
                collectButton?.isSelected = false
                val toast = Toast.makeText(this, displayView.successinfo, Toast.LENGTH_SHORT)
                toast.show()
            } else {
                displayView.error?.let { showError(it) }
            }
        })
    }

    private fun setListeners() {
        //下拉刷新与加载更多
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                requestFirstPage()
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (!noMoreData) {
                    // The page number is advanced before the request, so the observer treats the
                    // result as a later page to append.
                    page += 1
                    // Unlike requestFirstPage, the coordinates are converted with plain toString,
                    // so a zero is not turned into an empty string here.
                    viewModel?.loadCollectionList(location?.longitude.toString(), location?.latitude.toString(), page)
                } else {
                    // Once the end is reached, load-more finishes immediately without a request.
                    footerView?.setNodata(true)
                    refreshLayout?.finishLoadmore()
                }
            }
        })

        //点击列表事件
        adapter?.setListener(object : CollectionBusinessAdapter.CollectionListener {
            override fun onCollectionClick(item: CollectionBusinessBean) {
                val intent = Intent(this@CollectionBusinessListActivity, NewBusinessDetailActivity::class.java)
                intent.putExtra("businessId", item.id)
                // The detail screen takes its coordinates from BusinessHomeFragment.getLocation(),
                // not from this screen's location. A null location there yields null extras.
                intent.putExtra("lat", BusinessHomeFragment.getLocation()?.latitude)
                intent.putExtra("lng", BusinessHomeFragment.getLocation()?.longitude)
                startActivity(intent)
            }

            override fun onCollectionImageClick(imageView: ImageView, item: CollectionBusinessBean) {
                collectButton = imageView
                // The tapped image's selected state chooses between cancelling and adding. A
                // missing id is sent as an empty string.
                if (collectButton?.isSelected == true) {
                    viewModel?.cancelCollection(item.id ?: "")
                } else {
                    viewModel?.addCollection(item.id ?: "")
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // This releases the location client created in initLocation.
        locationClient?.onDestroy()
    }

}
