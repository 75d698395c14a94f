/*
 * Lets the user pick an address on an AMap map and hands the chosen point back through EventBus. A
 * location fix, or a geocoded city name, moves the camera. Each camera stop not caused by a tip
 * selection reverse geocodes the centre, then searches nearby POIs, and the results fill the list.
 * Typing fetches input tips, and picking one moves the camera and searches POIs directly. Tapping
 * a POI asks MarketHelper about the business there, and only an empty delivery_tip posts a
 * LocationBean and closes the screen.
 */
package com.weldaza.winemarket.ui.business.activity

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.AreaBean
import com.weldaza.winemarket.bean.LocationBean
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.ui.adapter.PoiResultAdapter
import com.weldaza.winemarket.ui.business.MarketHelper
import com.weldaza.winemarket.ui.business.choice_city.activity.ChoiceCityActivity
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.util.ScreenUtils
import com.weldaza.winemarket.util.ToastUtils
import permissions.dispatcher.PermissionUtils
import kotlinx.android.synthetic.main.activity_choice_map_address_layout.*
import kotlinx.android.synthetic.main.activity_choice_map_address_layout.map as mapView
import org.greenrobot.eventbus.EventBus

class ChoiceAddressActivity : BaseRootActivity(), AMapLocationListener,
    GeocodeSearch.OnGeocodeSearchListener, LocationSource, PoiSearch.OnPoiSearchListener {
    private var cameraMoving = false
    /**
     * Working city for input tips, POI searches and the first geocode. It is replaced by the
     * passed LocationBean, a picked tip's district, a city from the picker or, when no
     * LocationBean is held, the located city.
     */
    private var cityName = "成都"
    /**
     * Sent to ChoiceCityActivity as nowCity. It is set from the extras and again on each
     * successful location fix.
     */
    private var nowCity = ""
    /**
     * An empty keyword, so POI searches rely only on the category list in poiKeywords.
     */
    private val searchKeyword = ""
    private lateinit var mPresenter: MarketHelper
    /**
     * Passed to loadCheckBusiness. It stays 1 unless the type extra supplies a string.
     */
    private var businessType = "1"
    /**
     * Keeps only tips that have both a district and an address, in their original order, so
     * dropdown position i matches tips[i] in the item click handler. Any code other than 1000 is
     * shown as a toast.
     */
    var inputtipsListener = Inputtips.InputtipsListener { list, rCode ->
        if (rCode == 1000) {
            var datas = arrayListOf<Tip>()
            list.forEach {
                if (it.district.isNotEmpty() && it.address.isNotEmpty())
                    datas.add(it)
            }
            tips = datas
            val adapter = ArrayAdapter<String>(
                applicationContext,
                R.layout.route_inputs,
                datas.map { it.name })
            this@ChoiceAddressActivity.search_text?.setAdapter(adapter)
            adapter.notifyDataSetChanged()

            // The dropdown is forced open only for the first successful response, because the flag
            // is never set back to true.
            if (this.shouldShowDropDownAfterInput) {
                this.shouldShowDropDownAfterInput = false
                this.search_text?.showDropDown()
            }
        } else {
            Toast.makeText(this, "erroCode $rCode", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Adds the centre marker and places it by screen pixels at the camera centre, so it is
     * positioned against the screen rather than a map coordinate. Called from the map-loaded
     * callback.
     */
    private fun updateScreenMarker() {
        val centerPos = map?.cameraPosition?.target
        val screenPos = map?.projection?.toScreenLocation(centerPos)

        screenMarker = map?.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker))
        )

        if (screenPos != null) {
            screenMarker?.setPositionByPixels(
                screenPos.x,
                screenPos.y - ScreenUtils.dpToPx(this, 14F)
            )
            screenMarker?.setZIndex(1f)
        }

    }

    /**
     * Plays a one-second hop. The target is 125 dp above the marker, and EaseInOutInterpolator
     * runs from 0 up to 0.5 and back to 0. The marker therefore rises about halfway, roughly 62
     * dp, and lands where it started. Before the map has loaded it only logs.
     */
    fun animateScreenMarker() {
        if (screenMarker != null) {
            val screenPos: Point =
                map?.projection?.toScreenLocation(screenMarker?.getPosition())!!
            screenPos.y -= dpToPx(this, 125F)
            val target: LatLng? =
                map?.projection?.fromScreenLocation(screenPos)
            val animation = TranslateAnimation(target)
            animation.setInterpolator(EaseInOutInterpolator)
            animation.setDuration(1000)
            this.screenMarker?.setAnimation(animation)
            this.screenMarker?.startAnimation()
        } else {
            Log.e("ama", "screenMarker is null")
        }

    }

    /**
     * Starts a fresh search for the first page of up to 50 POIs within 1000 m of centerPoint.
     * poiQuery is replaced before the null check, so onPoiSearched discards results from any
     * earlier query. cityLimit false lets results fall outside cityName.
     */
    private fun searchPois() {
        pageNum = 0
        poiQuery = PoiSearch.Query(searchKeyword, poiKeywords, cityName)
        poiQuery?.cityLimit = false
        poiQuery?.pageSize = 50
        poiQuery?.pageNum = pageNum
        if (centerPoint == null) return
        poiSearch = PoiSearch(this, poiQuery)
        poiSearch?.setOnPoiSearchListener(this)
        poiSearch?.setBound(PoiSearch.SearchBound(centerPoint, 1000, true))
        poiSearch?.searchPOIAsyn()
    }

    /**
     * Rounds half up. For example, 125 dp at density 2.75 is 343.75, plus 0.5 is 344.25, which
     * becomes 344 pixels.
     */
    private fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    private var shouldShowDropDownAfterInput: Boolean = true

    /**
     * Shows and then hides the keyboard for the view's window. The hide comes last, so the
     * keyboard ends closed.
     */
    private fun toggleSoftInput(view: View?) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Sets fromPoiSelection first so the camera move below skips the reverse geocode, and the POI
     * search is issued here instead. The old list is emptied before new results arrive. If the tip
     * has no coordinates, district plus address is geocoded and the search runs from that
     * callback.
     */
    private fun selectTip(tip: Tip) {
        this.fromPoiSelection = true
        this.selectedName = tip.name
        this.centerPoint = tip.point

        this.currentPoi = PoiItem(
            "tip",
            this.centerPoint,
            this.selectedName,
            tip.address
        )
        this.currentPoi?.let { this.currentPoi!!.setCityName(tip.district) }
        this.currentPoi?.let { this.currentPoi!!.setAdName("") }
        this.poiList.clear()
        this.adapter?.refresh(0)

        if (this.centerPoint != null) {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    this.centerPoint!!.latitude,
                    this.centerPoint!!.longitude
                ), 16F
            )
            this.map?.moveCamera(cameraUpdate)
            this.searchPois()
        } else {
            val address = tip.district + tip.address
            geocodeAddress(address, true)
        }

        this.toggleSoftInput(this.search_text)
    }

    /**
     * Moves the camera to the first geocode match at zoom 16 and can also search POIs there. A
     * failure code is dropped silently, while an empty match list shows a toast.
     */
    private fun geocodeAddress(address: String, searchPoi: Boolean) {
        val geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {

            }

            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    val geocodeAddressList = result?.geocodeAddressList
                    if (geocodeAddressList != null && geocodeAddressList.size > 0) {
                        val address = geocodeAddressList[0]
                        centerPoint = address.latLonPoint
                        val target =
                            LatLng(address.latLonPoint.latitude, address.latLonPoint.longitude)
                        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, 16f)
                        map?.moveCamera(cameraUpdate)
                        if (searchPoi)
                            searchPois()
                    } else {
                        ToastUtils.showToast(this@ChoiceAddressActivity, "地址名出错")
                    }
                }
            }
        })
        val query = GeocodeQuery(address.trim(), "30000")
        geocodeSearch.getFromLocationNameAsyn(query)
    }

    /**
     * Registering this activity as the location source makes the map call activate and deactivate,
     * and enabling my-location leads to activate. The accuracy circle's stroke and fill are fully
     * transparent, leaving only the point icon.
     */
    private fun setupMap() {
        this.map?.uiSettings?.isZoomControlsEnabled = false
        this.map?.setLocationSource(this)
        this.map?.uiSettings?.isMyLocationButtonEnabled = false
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory
                .fromResource(R.mipmap.point)
        )
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.strokeWidth(0F)
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        this.map?.setMyLocationStyle(myLocationStyle)
        this.map?.setMyLocationEnabled(true)
        this.map?.setMyLocationType(AMap.LOCATION_TYPE_LOCATE)
        this.tv_no_data?.setOnClickListener(NoDataClickListener)
    }

    /**
     * True only when all three location permissions are granted. Without them, initData geocodes a
     * city and hides the locate button.
     */
    private fun checkPermission(): Boolean {
        return PermissionUtils.hasSelfPermissions(
            this, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION,
            ACCESS_LOCATION_EXTRA_COMMANDS
        )
    }

    /**
     * Copies the results into poiList and then into the adapter's own data, so both hold the same
     * items after each search.
     */
    private fun updatePoiList(list: List<PoiItem>) {
        poiList.clear()
        poiList.addAll(list)
        adapter?.data?.clear()
        adapter?.data?.addAll(poiList)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Always 0 here, so only the first page is ever requested.
     */
    private var pageNum = 0
    private var currentPoi: PoiItem? = null
    private var centerPoint: LatLonPoint? = null
    /**
     * Set when a tip moves the camera, so the next camera stop skips reverse geocoding. That stop
     * or a location fix clears it.
     */
    private var fromPoiSelection = false
    private var locationListener: LocationSource.OnLocationChangedListener? = null
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    private var geocodeSearch: GeocodeSearch? = null
    private var adapter: PoiResultAdapter? = null
    private val poiList = arrayListOf<PoiItem>()
    private var tips: List<Tip>? = null
    /**
     * The passed-in bean. While it is null, a location fix also sets cityName, and the locate
     * button clears it.
     */
    private var locationBean: LocationBean? = null
    private var screenMarker: Marker? = null
    /**
     * POI categories joined by |, used as the search type.
     */
    private var poiKeywords = "住宅区|学校|楼宇|商场"
    private var selectedName: String? = null
    private var poiQuery: PoiSearch.Query? = null
    private var poiSearch: PoiSearch? = null
    private var poiItems: List<PoiItem>? = null
    private var map: AMap? = null

    /**
     * The map is fetched and configured once. The camera and load callbacks are registered on
     * every call.
     */
    private fun init() {
        if (this.map == null) {
            this.map = mapView.map
            this.setupMap()
        }
        this.map?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPos: CameraPosition?) {}

            // Every camera stop stores its target as centerPoint. Unless a tip selection caused
            // the move, it also reverse geocodes, shows progress and hops the marker.
            // onRegeocodeSearched then chains into the POI search.
            override fun onCameraChangeFinish(cameraPos: CameraPosition?) {
                dismissLoading()
                if (!cameraMoving && !fromPoiSelection) {
                    reverseGeocode()
                    progress_bar?.visibility = View.VISIBLE
                    animateScreenMarker()
                }
                this@ChoiceAddressActivity.centerPoint = LatLonPoint(
                    cameraPos!!.target.latitude,
                    cameraPos.target.longitude
                )
                // Resets the flags, so only the single move after a selection is skipped.
                fromPoiSelection = false
                cameraMoving = false
            }

        })

        this.map?.setOnMapLoadedListener {
            updateScreenMarker()
        }

    }

    /**
     * Works like geocodeAddress without the POI search. The camera move itself leads to the search
     * through onCameraChangeFinish, unless a tip selection is pending.
     */
    private fun moveToAddress(address: String) {
        val search = GeocodeSearch(this)
        search.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult?, rcode: Int) {

            }

            override fun onGeocodeSearched(result: GeocodeResult?, rcode: Int) {
                if (rcode == AMapException.CODE_AMAP_SUCCESS) {
                    val addressList = result?.geocodeAddressList
                    if (addressList != null && addressList.size > 0) {
                        val address = addressList[0]
                        this@ChoiceAddressActivity.centerPoint = address.latLonPoint
                        val target =
                            LatLng(address.latLonPoint.latitude, address.latLonPoint.longitude)
                        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, 16f)
                        this@ChoiceAddressActivity.map?.moveCamera(cameraUpdate)
                    } else {
                        ToastUtils.showToast(
                            this@ChoiceAddressActivity,
                            "地址名出错"
                        )
                    }
                }
            }
        })
        val query = GeocodeQuery(address.trim(), "30000")
        search.getFromLocationNameAsyn(query)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choice_map_address_layout
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun initViews() {
        this.btn_location.setOnClickListener {
            // Clearing locationBean lets the next fix overwrite cityName with the located city.
            // The tap has no effect until activate has created the client.
            locationBean = null
            this@ChoiceAddressActivity.locationClient?.startLocation()
        }
    }


    /**
     * Reads the location and type extras, then wires up the map, POI list, search box and city
     * picker.
     */
    override fun initData() {
        mPresenter = MarketHelper(this)
        if (intent != null && intent.hasExtra("location")) {
            val bundle = intent.extras
            if (bundle != null) {
                val data = bundle.get("location")
                if (data != null) {
                    // A passed LocationBean sets cityName. Without location permission, the map
                    // goes straight to that city and the locate button is hidden.
                    locationBean = data as LocationBean
                    cityName = this.locationBean?.cityName.toString()
                    if (!checkPermission()) {
                        cityName?.let { locationBean?.cityName?.let { it1 -> moveToAddress(it1) } }
                        this.btn_location.visibility = View.GONE
                    }
                } else if (!checkPermission()) {
                    locationBean = LocationBean().apply { cityName = "成都市" }
                    cityName = "成都市"
                    this.btn_location.visibility = View.GONE
                }
                // The label and nowCity are set only when the intent carried extras.
                nowCity = cityName
                this.tv_city_name.text = cityName
            }
        }
        if (intent != null && intent.hasExtra("type")) {
            val bundle = intent.extras
            if (bundle != null) {
                bundle.get("type")?.let {
                    businessType = it as String

                }
            }
        }
        init()
        this.btn_finish.setClickListener {
            finish()
        }
        this.tv_city_name.setClickListener {
            val intent = Intent(this, ChoiceCityActivity::class.java)
            intent.putExtra("nowCity", nowCity)
            // Request code 111. onActivityResult accepts the reply only with result code 222.
            startActivityForResult(intent, 111)
        }

        // A POI tap asks MarketHelper about the business at that point. An empty delivery_tip
        // posts a LocationBean built from the POI (city plus area name, coordinates and title) and
        // closes the screen. A non-empty tip is shown as an alert. A null business or tip does
        // nothing.
        this.adapter = PoiResultAdapter {
            val poi = this.adapter?.getItem(it) as PoiItem
            mPresenter.loadCheckBusiness(
                poi.latLonPoint.longitude.toString(),
                poi.latLonPoint.latitude.toString(),
                businessType
            ) { business ->
                business?.delivery_tip?.let {
                    if (it.isEmpty()) {
                        LocationBean().apply {
                            this.cityName = poi.cityName + poi.adName
                            this.latitude = poi.latLonPoint.latitude
                            this.longitude = poi.latLonPoint.longitude
                            this.address = poi.title
                        }.also {
                            EventBus.getDefault().post(it)
                        }
                        finish()
                        return@loadCheckBusiness
                    }
                    mPresenter.showAlert(it, this@ChoiceAddressActivity)
                }

            }

        }
        this.list_view.adapter = adapter
        this.list_view.layoutManager = LinearLayoutManager(this)
        this.search_text?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Strips spaces and control characters from both ends. Empty text sends no
                // request, so clearing the box in reverseGeocode fetches nothing.
                val newText = s.toString().trim { it <= ' ' }
                if (newText != "") {
                    val query = InputtipsQuery(newText, cityName)
                    val inputTips =
                        Inputtips(this@ChoiceAddressActivity, query)
                    // Set after construction but before the request, so suggestions are not
                    // limited to cityName.
                    query.cityLimit = false
                    inputTips.setInputtipsListener(inputtipsListener)
                    inputTips.requestInputtipsAsyn()
                }
            }

        })
        this.search_text?.setOnItemClickListener { adapterView, view, i, l ->
            if (tips != null && tips!!.size > i) {
                val selectedTip = tips!![i]
                progress_bar?.visibility = View.VISIBLE
                tv_city_name?.text = selectedTip.district
                cityName = selectedTip.district
                // Keeps the working city in step with the chosen tip for later searches.
                locationBean?.cityName = cityName
                selectTip(selectedTip)
            }
        }
        // Shared searcher for reverseGeocode, whose results arrive in onRegeocodeSearched.
        this.geocodeSearch = GeocodeSearch(this)
        this.geocodeSearch?.setOnGeocodeSearchListener(this)

        toggleSoftInput(this.search_text)
        // A click listener makes the progress bar take taps, so the list underneath does not
        // respond while it is visible.
        this.progress_bar?.setOnClickListener(EmptyClickListener)
    }

    /**
     * Clears the search box and looks up the address within 1000 m of centerPoint. Nothing is
     * queried while centerPoint is null.
     */
    fun reverseGeocode() {
        this.search_text?.setText("")

        if (this.centerPoint != null) {
            val query = RegeocodeQuery(
                this.centerPoint, 1000F, GeocodeSearch.AMAP
            )
            this.geocodeSearch?.getFromLocationAsyn(query)
        }
    }

    /**
     * Builds a one-shot, high-accuracy client only on the first call. If the passed bean has
     * isLocation set, it locates the device; otherwise it geocodes cityName instead.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        this.locationListener = listener
        if (locationClient == null) {
            locationClient = AMapLocationClient(this)
            locationOption = AMapLocationClientOption()
            // 设置定位监听
            locationClient?.setLocationListener(this)
            // 只定位一次。
            locationOption?.isOnceLocation = true
            locationOption?.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient?.setLocationOption(locationOption)
            if (locationBean != null) {
                if (locationBean?.isLocation == true) {
                    locationClient?.startLocation()
                } else {
                    moveToAddress(cityName)
                }
            } else {
                moveToAddress(cityName)
            }
        }
    }

    /**
     * Releases the client, so the next activate builds a new one.
     */
    override fun deactivate() {
        locationListener = null;
        locationClient?.stopLocation();
        locationClient?.onDestroy();
        locationClient = null;
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {}

    /**
     * Only results for the current poiQuery touch the list, and a success with no items shows the
     * empty view. Failure codes leave the list and empty view as they were. In every case the
     * progress bar hides 300 ms later.
     */
    override fun onPoiSearched(result: PoiResult?, rcode: Int) {
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.query != null) {  // 搜索poi的结果
                if (result.query == poiQuery) {  // 是否是同一条
                    poiItems = result.pois // 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems == null || poiItems!!.isEmpty()) {
                        this.tv_no_data.visibility = View.VISIBLE
                    } else {
                        this.tv_no_data.visibility = View.GONE
                        updatePoiList(poiItems!!);
                    }
                }
            } else {
                this.tv_no_data.visibility = View.VISIBLE
            }
        }
        progress_bar?.postDelayed({
            progress_bar?.visibility = View.GONE
        }, 300)

    }

    /**
     * MapView needs each of these lifecycle calls forwarded to it.
     */
    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        this.mapView.onCreate(state)
    }

    override fun onResume() {
        super.onResume()
        this.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        this.mapView.onPause()
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        this.mapView.onSaveInstanceState(state)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.mapView.onDestroy()
        locationClient?.onDestroy();
    }

    /**
     * Forward geocodes here use their own listeners instead.
     */
    override fun onGeocodeSearched(result: GeocodeResult?, rcode: Int) {}

    /**
     * On success, builds currentPoi from province, city, district and township, then searches POIs
     * around centerPoint.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        if (rCode == 1000) {
            if (result != null && result.regeocodeAddress != null
                && result.regeocodeAddress.formatAddress != null
            ) {
                val addressName: String = result.regeocodeAddress.province +
                        result.regeocodeAddress.city +
                        result.regeocodeAddress.district +
                        result.regeocodeAddress.township
                this.currentPoi =
                    PoiItem("regeo", centerPoint, addressName, addressName)
                this.searchPois()
            }
        } else {
            Toast.makeText(this, "error code is $rCode", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A fix with errorCode 0 draws the location dot, centres the camera at zoom 16 and stores the
     * point. The camera move then runs the reverse geocode and POI search through
     * onCameraChangeFinish.
     */
    override fun onLocationChanged(loc: AMapLocation?) {
        if (locationListener != null && loc != null) {
            if (loc.errorCode == 0) {
                locationListener?.onLocationChanged(loc);// 显示系统小蓝点
                var mLatLng: LatLng =
                    LatLng(loc.latitude, loc.longitude)
                this.centerPoint =
                    LatLonPoint(mLatLng.latitude, mLatLng.longitude)
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(mLatLng, 16f)
                this.map?.moveCamera(cameraUpdate)
                fromPoiSelection = false
                search_text?.setText("")
                this.nowCity = loc.city
                // Overrides the working city only when no LocationBean is held.
                if (locationBean == null) {
                    cityName = loc.city
                }
            } else {
                Log.e(
                    "AmapErr", "定位失败," + loc.errorCode + ": " + loc.errorInfo
                );
            }
        }
    }

    /**
     * Uses poi_search of the returned AreaBean as the new city, moves the map there and updates
     * the label. A missing poi_search leaves everything unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 111 && resultCode == 222) {
            val newCity = data?.getParcelableExtra<AreaBean>("city")
            if (newCity != null) {
                this@ChoiceAddressActivity.cityName =
                    newCity.poi_search ?: this@ChoiceAddressActivity.cityName
            }

            newCity?.poi_search?.let {
                this@ChoiceAddressActivity.moveToAddress(it)
                this@ChoiceAddressActivity.tv_city_name.text = it
            }
        }

    }

    companion object ActivityLauncher {
        /**
         * Packs the location and type extras that initData reads.
         */
        fun start(context: Context, locationBean: LocationBean?, fromFlag: String?) {
            val intent = Intent(context, ChoiceAddressActivity::class.java)
            intent.putExtra("location", locationBean)
            intent.putExtra("type", fromFlag)
            context.startActivity(intent)
        }
    }
}
