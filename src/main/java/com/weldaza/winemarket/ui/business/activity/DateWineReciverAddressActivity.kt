/*
 * Shows the receiving address for a wine date: the current location text, a list backed by
 * LocationAdapter, and buttons to go back, relocate or add an address. Relocating first posts a
 * placeholder LocationInfoBean on the default EventBus, then requests fine location through the
 * PermissionsDispatcher helper. The annotated callbacks below either start MarketHelper location
 * or explain the refusal. Those callbacks reach marketHelper only after initData has created it.
 */
package com.weldaza.winemarket.ui.business.activity

import android.Manifest
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.LocationInfoBean
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.map.activity.AddAddressActivity
import com.weldaza.winemarket.ui.adapter.LocationAdapter
import com.weldaza.winemarket.ui.business.MarketHelper
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * 约酒收货地址界面
 */
@RuntimePermissions
class DateWineReciverAddressActivity : BaseRootActivity() {
    /**
     * Created in initData. The permission callbacks use safe calls, so before then they do
     * nothing.
     */
    private var marketHelper: MarketHelper? = null
    private var locationAdapter: LocationAdapter? = null

    override fun getLayoutId() = R.layout.activity_datewine_loc

    override fun initViews() {
        val bean = getLocationInfo()
        // A null bean from getLocationInfo is replaced by a fresh LocationInfoBean, so
        // showLocation always receives a value.
        showLocation(bean ?: LocationInfoBean())
    }

    override fun initData() {
        marketHelper = MarketHelper(this)
        locationAdapter = LocationAdapter(this)
        findViewById<ListView>(WineMarketViewIds.lv_address).adapter = locationAdapter
        initListeners()
    }

    override fun isToolbarEnabled() = false

    /**
     * 初始化各种控件的点击事件
     */
    private fun initListeners() {
        ViewClickUtils.setClickListener(findViewById<ImageView>(WineMarketViewIds.iv_back)) {
            finish()
        }

        ViewClickUtils.setClickListener(findViewById<TextView>(WineMarketViewIds.tv_reloc)) {
            // The placeholder is posted before the permission request, so subscribers can show a
            // "getting location" state while the request runs.
            EventBus.getDefault().post(LocationInfoBean(getString(R.string.location_geting)))
            // Generated helper: on grant it calls onRetryLocation, it may call
            // showPermissionRationale first, and otherwise it routes to the denied or
            // never-ask-again handler.
            DateWineLocationPermissions.requestLocation(this@DateWineReciverAddressActivity)
        }

        ViewClickUtils.setClickListener(findViewById<TextView>(WineMarketViewIds.tv_add)) {
            startActivity<AddAddressActivity>()
        }
    }

    private fun showLocation(bean: LocationInfoBean) {
        // Empty location text is treated as a failed lookup and shows the error string instead.
        if (bean.locationInfo.length == 0) {
            findViewById<TextView>(WineMarketViewIds.tv_address).text = getString(R.string.location_error)
        } else {
            var locationInfo = bean.locationInfo
            // Long text is shortened. For example, a 12-character address becomes its first 9
            // characters followed by "...".
            if (locationInfo.length > 8) {
                locationInfo = locationInfo.substring(0, 9) + "..."
            }
            findViewById<TextView>(WineMarketViewIds.tv_address).text = locationInfo
        }
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    fun onLocationDenied() {
        Toast.makeText(this, "你拒绝了定位权限，无法查看附近的商家", Toast.LENGTH_SHORT).show()
        // Location is still started after a refusal, alongside the toast.
        marketHelper?.startLocation()
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    fun onLocationNeverAskAgain() {
        showSettingsDialog("当前应用缺少写入定位权限,建议您去设置界面打开!")
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun onRetryLocation() {
        // 启动定位
        marketHelper?.startLocation()
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    fun showPermissionRationale(callback: PermissionRequest) {
        showMessageDialog("我们需要使用您的定位权限才能查看附近的商家", callback)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets the generated helper dispatch to the annotated methods.
        // Without it, the user's answer in the system dialog never reaches them.
        DateWineLocationPermissions.onRequestPermissionsResult(this, requestCode, grantResults)
    }
}
