/*
 * Lets the user pick a city and returns it to the caller as an activity result. initViews loads a
 * bundled JSON city list into a flat list shown in an indexed list view with a side letter bar.
 * initData builds the search adapter, the footer and the keyboard manager that the search
 * listeners use. Searches filter the loaded list in memory, and picking a city from either list
 * ends the activity. Location permission prompts go through ChooseCityPermissionHelper and
 * LocationPermissionRequest, which call back into the public permission methods here.
 */
package com.weldaza.winemarket.ui.map.activity

import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.LocationInfoBean
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.ui.business.MarketHelper
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.city2.CityEntry
import com.weldaza.winemarket.ui.city2.CityListAdapter
import com.weldaza.winemarket.ui.city2.CityResponse
import com.weldaza.winemarket.ui.city2.CitySearchAdapter
import com.weldaza.winemarket.ui.assets.util.AssetTextReader
import com.weldaza.winemarket.widget.RefreshFooterView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.activity_choose_city.*
import permissions.dispatcher.PermissionRequest

class ChooseCityActivity : BaseRootActivity() {
    /**
     * Stays null if the parsed data has no indexed groups, because it is only built at the last
     * group; every later use goes through ?. so location and click setup then do nothing.
     */
    private var cityAdapter: CityListAdapter? = null
    private var searchAdapter: CitySearchAdapter? = null
    private var cityResponse = CityResponse()
    private var permissionHelper: MarketHelper? = null
    private var footerView: RefreshFooterView? = null
    /**
     * Last submitted search text, kept so that refresh and load-more can rerun the same filter.
     */
    private var keyword = ""
    private var page = 1
    private var noMoreData = false
    private var inputMethodManager: InputMethodManager? = null
    private var cityLoader: AssetTextReader? = null
    /**
     * Cities from every indexed group, flattened in group order; both the index list and the
     * search scan read it.
     */
    private var cityList = ArrayList<CityEntry>()

    private class CityTypeToken : TypeToken<CityResponse?>()

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_city
    }

    override fun initViews() {
        cityLoader = AssetTextReader(this)
        val json = cityLoader?.readAsset("city.json", this)
        // The TypeToken subclass keeps the generic target type at runtime; the cast throws if Gson
        // yields null, for example when the asset text is null.
        cityResponse = Gson().fromJson(json, CityTypeToken().type) as CityResponse
        cityResponse.data?.idxCityList?.forEachIndexed { i, group ->
            cityList.addAll(group.cityList ?: ArrayList())
            // lastIndex is read again on each pass, and the adapter is created once, after the
            // final group is added, so it sees the full list; with three groups it is built at i
            // == 2.
            if (i == cityResponse.data?.idxCityList?.lastIndex) {
                cityAdapter = CityListAdapter(this, cityList)
                lv_all_city.setAdapter(cityAdapter)
            }
        }
        val hotCityList = cityResponse.data?.hotCityList
        //右边索引条
        side_letter_bar.setIndexData(cityResponse.data?.idxList)
        side_letter_bar.setOverlay(tv_letter_overlay)
        side_letter_bar.setOnLetterChangedListener { s ->
            val position = cityAdapter?.getSectionPosition(s)
            lv_all_city.setSelection(position ?: 0)
        }

        //设置默认定位
        cityAdapter?.setLocatedCity(111, "正在定位")
        // This replaces the placeholder set just above; with no stored location an empty bean is
        // passed, so the null branch of updateLocation is not reached from here.
        updateLocation(getLocationInfo() ?: LocationInfoBean())
        bindListeners()
    }

    private fun updateLocation(locationInfoBean: LocationInfoBean?) {
        if (locationInfoBean != null) {
            if (locationInfoBean.locationCode != 0) {
                cityAdapter?.setLocatedCity(666, locationInfoBean.cityname)
            } else {
                cityAdapter?.setLocatedCity(888, locationInfoBean.cityname)
            }
        } else {
            cityAdapter?.setLocatedCity(666, "正在定位")
        }
    }

    /**
     * 设置监听器
     */
    private fun bindListeners() {
        ViewClickUtils.setOnSingleClickListener(iv_back) { finish() }
        cityAdapter?.setOnCityClickListener(object : CityListAdapter.OnCityClickListener {
            override fun onRelocateClick() {
                ChooseCityPermissionHelper.checkAndRequestLocation(this@ChooseCityActivity)
            }

            override fun onCityClick(city: String?) {
                returnPickedCity(city ?: "")
            }
        })

        // searchAdapter is created in initData; if that runs after initViews, this call finds
        // null and no selection listener is set.
        searchAdapter?.setOnCitySelectedListener(object : CitySearchAdapter.OnCitySelectedListener {
            override fun onCitySelected(city: String?) {
                returnPickedCity(city ?: "")
            }
        })

        // 点击搜索键自动隐藏软键盘
        et_search_city.setOnEditorActionListener { v, actionId, event ->
            if (actionId == 0) {
                // Empty input hides the result panel and clear icon instead of filtering; every
                // path returns false, so the editor's default handling still runs.
                if (v?.text.isNullOrEmpty()) {
                    rl_city_result.visibility = View.GONE
                    iv_clear.visibility = View.GONE
                    val manager = inputMethodManager ?: return@setOnEditorActionListener false
                    manager.hideSoftInputFromWindow(et_search_city.windowToken, 0)
                    return@setOnEditorActionListener false
                }
                keyword = v?.text.toString()
                rl_city_result.visibility = View.VISIBLE
                iv_clear.visibility = View.VISIBLE
                filterCities(v?.text.toString())
                val manager = inputMethodManager ?: return@setOnEditorActionListener false
                manager.hideSoftInputFromWindow(et_search_city.windowToken, 0)
            }
            false
        }

        //清空输入想
        ViewClickUtils.setOnSingleClickListener(iv_clear) {
            // Clearing does not reset the search adapter; the panel is only hidden until the next
            // search.
            et_search_city.setText("")
            if (inputMethodManager != null) {
                inputMethodManager!!.hideSoftInputFromWindow(et_search_city.windowToken, 0)
            }
            rl_city_result.visibility = View.GONE
            iv_clear.visibility = View.GONE
        }

        //搜索结果加载更多
        refreshLayout_city_search.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                super.onLoadMore(refreshLayout)
                // noMoreData only switches the footer to its no-data state; otherwise the page
                // counter rises, the filter reruns with the stored keyword, and the load is
                // finished at once.
                if (noMoreData) {
                    refreshLayout_city_search.finishLoadmore()
                    footerView?.setNodata(true)
                } else {
                    page++
                    filterCities(keyword)
                    refreshLayout_city_search.finishLoadmore()
                }
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                page = 1
                footerView?.setNodata(false)
                filterCities(keyword)
                refreshLayout_city_search.finishRefreshing()
            }
        })
    }

    private fun returnPickedCity(city: String) {
        val ret = Intent()
        ret.putExtra("picked_city", city)
        // -1 is Activity.RESULT_OK; the caller reads the name from the "picked_city" extra, which
        // is an empty string when the click supplied null.
        setResult(-1, ret)
        finish()
    }

    private fun filterCities(keywords: String) {
        var index = 0
        val matchedCities: ArrayList<String?> = ArrayList()
        for (item in cityList) {
            // Case-sensitive substring match; entries without a name are skipped.
            if (item.cityName != null && item.cityName!!.contains(keywords)) {
                matchedCities.add(if (item.cityName == null) "" else item.cityName!!)
            }
            // Visibility is decided only when the scan reaches the last entry, so an empty
            // cityList leaves the views unchanged; with 300 cities and 2 matches, index 299 shows
            // the list with those 2 names.
            if (index++ == cityList.size - 1) {
                if (matchedCities.size == 0) {
                    empty_view.visibility = View.VISIBLE
                    lv_city_search.visibility = View.GONE
                } else {
                    empty_view.visibility = View.GONE
                    lv_city_search.visibility = View.VISIBLE
                    searchAdapter?.setCities(matchedCities)
                }
            }
        }
    }

    override fun initData() {
        permissionHelper = MarketHelper(this)
        // The search listeners return early while this is still null.
        inputMethodManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        footerView = RefreshFooterView(this)
        refreshLayout_city_search.setBottomView(footerView)
        searchAdapter = CitySearchAdapter(this)
        lv_city_search.setAdapter(searchAdapter)
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    /**
     * Runs when LocationPermissionRequest.cancel is called; location is still started after the
     * toast.
     */
    fun showPermissionDenied() {
        val toast = Toast.makeText(this, "你拒绝了定位权限，无法查看附近的商家", Toast.LENGTH_SHORT)
        toast.show()
        permissionHelper?.startLocation()
    }

    fun onPermissionNeverAskAgain() {
        showSettingsDialog("当前应用缺少写入定位权限,建议您去设置界面打开!")
    }

    fun dismissPermissionDialog() {
        permissionHelper?.startLocation()
    }

    fun requestLocationPermission(callback: PermissionRequest) {
        showMessageDialog("我们需要使用您的定位权限才能查看附近的商家", callback)
    }

    // 处理权限请求结果
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Only the request code and grant results are forwarded, not the permission names.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        ChooseCityPermissionHelper.handleLocationPermissionResult(
            this, requestCode, grantResults
        )
    }

}
