/*
 * Shows businesses grouped by type, based on where the user is. That location comes either from a
 * one-shot AMap fix or from a LocationBean posted over EventBus. Either way the result lands in
 * the shared companion field m_location, and then loadBusinessTypes asks MarketHelper for the type
 * list. Each type gets one BusinessListFragment page in the ViewPager, with a matching custom tab
 * title. onResume ties the flow together: it starts location when needed, switches the no-location
 * panel, shows any pending address dialog and attaches the scrolling tip ticker. initData must run
 * before the click handlers can reach locationPresenter.
 */
package com.weldaza.winemarket.ui.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.BusinessTypeListBean
import com.weldaza.winemarket.bean.LocationBean
import com.weldaza.winemarket.click.onClick
import com.weldaza.winemarket.notice.HorseRunLightQueueB
import com.weldaza.winemarket.ui.business.MarketHelper
import com.weldaza.winemarket.ui.business.activity.ChoiceAddressActivity
import com.weldaza.winemarket.ui.business.activity.SearchBusinessListActivity
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.common.view.TabFragmentPagerAdapter
import com.weldaza.winemarket.ui.common.view.TextCallback
import com.weldaza.winemarket.ui.dialog.RecallDialog
import com.weldaza.winemarket.ui.game.download.HorseRunLightScheduler
import com.weldaza.winemarket.util.LocationUtils
import com.weldaza.winemarket.widget.ScrollTextView
import com.weldaza.winemarket.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.activity_home_bussiness_list_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.appcompat.v7.tintedTextView
import org.jetbrains.anko.support.v4.UI

class BusinessHomeFragment : BaseSupportFragment(), TextCallback {

    /**
     * Counts denied permission results and is never reset here. The first two denials (count 1,
     * then 2) ask again; the third (count 3) stops asking.
     */
    private var locationDenyCount = 0
    private var horseRunPresenter: HorseRunLightScheduler? = null
    /**
     * Index-aligned with businessTypes and the tabs, so onPageSelected can look a page's fragment
     * up by its position.
     */
    private val fragments = ArrayList<BusinessListFragment>()
    private var businessTypes: ArrayList<BusinessTypeListBean>? = null


    /**
     * Rebuilds every page from scratch on each call. Any exception is reported through CrashReport
     * and shows the location error text; the finally block dismisses the loading indicator either
     * way.
     */
    private fun setupViewPager(businessTypes: ArrayList<BusinessTypeListBean>) {
        try {
            fragments.clear()
            for (index in businessTypes.indices) {
                val type = businessTypes[index].type
                // The second argument is true only for the first type.
                val fragment1 = BusinessListFragment.newInstance(type, index == 0)
                // Child fragments call this to replace the address text with a fixed out-of-range
                // message.
                fragment1.refreshCallback = onAddressDataSuccess
                fragments.add(fragment1)
            }
            val fragmentAdapter = TabFragmentPagerAdapter(fragments, childFragmentManager)
            view_pager.adapter = fragmentAdapter
            // Keeps up to 30 pages on each side of the current one alive instead of letting them
            // be destroyed.
            view_pager.offscreenPageLimit = 30
            tabs.setupWithViewPager(view_pager)
            // Example: 5 types give scrollable tabs; 4 or fewer share the width equally.
            if (businessTypes.size > 4) {
                tabs.tabMode = TabLayout.MODE_SCROLLABLE
            } else {
                tabs.tabMode = TabLayout.MODE_FIXED
            }
            // This must come after setupWithViewPager, because that call recreates the tabs from
            // the adapter and would drop custom views set earlier.
            for (index in businessTypes.indices) {
                val view = tabs.getTabAt(index)
                view?.setCustomView(UI {

                    tintedTextView {

                        gravity = Gravity.CENTER

                        setTextColor(ContextCompat.getColorStateList(context, R.color.tab_text_color))
                        text = businessTypes[index].name

                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    }
                }.view)
            }
            view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // The first page never triggers the delivery tip; any other page asks its own
                    // fragment to show it.
                    if (position != 0) {
                        fragments[position].showDeliveryTipOnce()
                    }
                }
            })

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("商家入驻：setupViewPager  ${e.message}"))
            tv_address.text = getString(R.string.location_error)
        } finally {
            dismissLoading()
        }

    }

    override fun getLayoutId() = R.layout.activity_home_bussiness_list_layout

    override fun initViews() {
    }

    private var locationClient: AMapLocationClient? = null
    /**
     * Handed to every child as refreshCallback in setupViewPager.
     */
    private val onAddressDataSuccess = {
        tv_address.text = "暂不在酒行配送范围"
    }
    /**
     * Fires once per startLocation call, since the option is one-shot. It replaces the shared
     * m_location with a new bean marked isLocation = true, stores the POI name as the address,
     * then loads business types for that place.
     */
    private var onLocationListener: AMapLocationListener = AMapLocationListener {
        Log.d("Location", "aMapLocation.getAddress(): ${it.address}" + "坐标${it.latitude}")
        m_location = LocationBean()
        m_location?.cityName = it.city
        m_location?.longitude = it.longitude
        m_location?.latitude = it.latitude
        m_location?.address = it.poiName
        m_location?.isLocation = true
        tv_address.text = getString(R.string.location_geting1)
        loadBusinessTypes()
    }

    /**
     * Builds a new client on each call with one-shot, battery-saving, mock-rejecting options. The
     * result arrives in onLocationListener.
     */
    private fun startLocation() {
        locationClient = AMapLocationClient(activity)
        locationClient?.setLocationListener(onLocationListener)
        val mLocationClientOption = AMapLocationClientOption()
        mLocationClientOption.isOnceLocation = true
        mLocationClientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
        mLocationClientOption.isMockEnable = false
        locationClient?.setLocationOption(mLocationClientOption)
        locationClient?.startLocation()
    }

    /**
     * Returns quietly when all three permissions are already granted. Otherwise it requests them
     * together with request code 1, which onRequestPermissionsResult checks for.
     */
    private fun askLocationPermission() {
        val ac = activity ?: return
        val fine = Manifest.permission.ACCESS_FINE_LOCATION
        val coarse = Manifest.permission.ACCESS_COARSE_LOCATION
        val extra = Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        if (ContextCompat.checkSelfPermission(ac, fine) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(ac, coarse) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(ac, extra) == PackageManager.PERMISSION_GRANTED
        ) {
            return
        } else {
            requestPermissions(arrayOf(fine, coarse, extra), 1)
        }
    }

    /**
     * Confirm closes the dialog and asks for permission again; cancel only closes it.
     */
    private fun promptLocationSettings() {
        val ac = activity ?: return
        RecallDialog.show(ac as AppCompatActivity,
            "定位服务未开启",
            "",
            "立即开启",
            "取消",
            object : RecallDialog.RecallListener {
                override fun onCancel(dialog: RecallDialog) {
                    dialog.dismiss()
                }

                override fun onConfirm(dialog: RecallDialog) {
                    dialog.dismiss()
                    askLocationPermission()
                }
            })
    }

    private fun bindClickListeners() {
        // Passes the current tab index. Because the activity starts the search with code 111, its
        // result goes to the activity rather than to this fragment.
        iv_search.onClick {
            val intent = Intent(context, SearchBusinessListActivity::class.java)
            intent.putExtra("type_index", view_pager.currentItem)
            activity?.startActivityForResult(intent, 111)
        }
        // Does nothing until initData has created the presenter. With permission it opens the
        // address picker for the current tab's type, or a null type if the list is missing or
        // shorter than the index. If location services are off it opens system settings (code
        // 666); otherwise it asks for permission.
        tv_address.onClick {
            val ctx = context ?: return@onClick
            val helper = locationPresenter ?: return@onClick
            if (helper.hasLocationPermission()) {
                val typeList = businessTypes
                val type: String? = typeList?.let { types ->
                    types.getOrNull(view_pager.currentItem)?.type
                }
                ChoiceAddressActivity.start(ctx, m_location, type)
            } else if (!LocationUtils.isLocationEnabled(activity)) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity?.startActivityForResult(intent, 666)
            } else {
                askLocationPermission()
            }
        }
        btn_choice_address.onClick {
            val ctx = context ?: return@onClick
            // The type is always "1" here, whatever tab is selected.
            ChoiceAddressActivity.start(ctx, m_location, "1")
        }

        btn_get_location.onClick {
            // A null presenter makes this comparison false, so the prompt is skipped and the
            // services check runs.
            if (locationPresenter?.hasLocationPermission() == false) {
                promptLocationSettings()
                return@onClick
            }
            if (!LocationUtils.isLocationEnabled(activity)) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity?.startActivityForResult(intent, 666)
            } else {
                no_location_container.visibility = View.GONE
                startLocation()
            }
        }
    }


    private fun loadBusinessTypes() {
        // Stores the types even when they are null, and then the pager is left as it was. Example:
        // an address of 15 characters becomes its first 10 plus "..."; one of exactly 11 is shown
        // in full.
        locationPresenter?.loadBusinessTypes { types ->
            dismissLoading()
            businessTypes = types
            if (m_location != null && m_location?.cityName?.isNotEmpty()!!) {
                var add = m_location?.address!!
                if (add.length > 11) add = "${add.substring(0, 10)}..."
                tv_address.text = add
            } else {
                tv_address.text = getString(R.string.location_error)
            }
            if (types != null) {
                setupViewPager(types)
            }
        }
    }


    override fun initData() {
        // Listeners are bound before the presenter exists, so each handler reads locationPresenter
        // only when clicked.
        bindClickListeners()
        locationPresenter = context?.let { MarketHelper(it) }
        horseRunPresenter = HorseRunLightScheduler()
    }

    /**
     * Stays null if there was no context when initData ran.
     */
    private var locationPresenter: MarketHelper? = null
    override fun onText(text: String?) {
        dismissLoading()
        ToastUtils.showToast(context, text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        locationClient?.onDestroy()
        m_location = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, which belongs to fine location because that comes
        // first in the requested array.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            no_location_container?.visibility = View.GONE
            tv_address.text = getString(R.string.location_geting1)
            startLocation()
        } else {
            locationDenyCount++
            tv_address.text = getString(R.string.location_error)
            if (locationDenyCount < 3) askLocationPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        if (locationPresenter?.hasLocationPermission() == true && LocationUtils.isLocationEnabled(activity)) {
            no_location_container?.visibility = View.GONE
        }
        // Starts location when services are on and there is no location yet or it has an empty
        // address.
        if (LocationUtils.isLocationEnabled(activity)) {
            if (m_location != null && m_location?.address?.isEmpty()!!) {
                startLocation()
            } else if (m_location == null) {
                startLocation()
            }
        }
        // Set on every resume and never cleared in this class.
        isLocated = true
        locationPresenter?.let { presenter ->
            if (pendingAddress.isNotEmpty()) {
                presenter.showConfirmDialog(pendingAddress, activity as AppCompatActivity)
                pendingAddress = ""
            }
            // Without permission, the no-location panel hides only if a city is already known, for
            // example one picked by hand. With permission and services on it hides and locates if
            // no city is known; with services off it shows.
            if (!presenter.hasLocationPermission()) {
                if (m_location != null && m_location?.cityName?.isNotEmpty()!!) {
                    no_location_container?.visibility = View.GONE
                } else {
                    no_location_container?.visibility = View.VISIBLE
                }
            } else if (LocationUtils.isLocationEnabled(activity)) {
                no_location_container?.visibility = View.GONE
                if (m_location != null && m_location?.cityName?.isEmpty()!!) {
                    startLocation()
                } else if (m_location == null) {
                    startLocation()
                }
            } else {
                no_location_container?.visibility = View.VISIBLE
            }
        }

        activity?.let { act ->
            horseRunPresenter?.subscribeUntilDestroyForTab(act, 2) {
                tv_scroll_tips.initScrollTextView(it, 9000) {
                    HorseRunLightQueueB.ready = false
                    tips_container?.visibility = View.GONE
                }
                tips_container?.visibility = View.VISIBLE
                tv_scroll_tips?.starScroll()
                HorseRunLightQueueB.ready = true
            }
        }
    }


    /**
     * Receives a chosen location on the main thread. It marks it isLocation = false, which sets it
     * apart from GPS fixes (true in onLocationListener), then reloads the types for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(locationBean: LocationBean) {
        no_location_container.visibility = View.GONE
        m_location = locationBean
        m_location?.isLocation = false
        tv_address.text = locationBean.address
        loadBusinessTypes()
    }


    /**
     * These values are static, so every instance and other classes (through the accessors) share
     * them. onDestroy clears m_location.
     */
    companion object {
        private var m_location: LocationBean? = null
        fun getLocation(): LocationBean? = m_location
        fun setLocation(location: LocationBean?) {
            m_location = location
        }

        private var isLocated = false
        /**
         * Set from outside through setPendingAddress and used at the next onResume, as long as a
         * presenter exists.
         */
        private var pendingAddress = ""
        fun setPendingAddress(address: String) { pendingAddress = address }
        fun isLocated() = isLocated
    }
}
