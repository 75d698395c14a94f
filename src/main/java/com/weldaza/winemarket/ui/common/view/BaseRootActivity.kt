/*
 * Base for screens that follow a fixed start-up. onCreate runs the parent setup, puts in the
 * layout, pads the content root below the status bar if enabled, then hands over to initData and
 * initViews. Subclasses also get loading-dialog helpers, a way to hide the shared title bar and a
 * read of the stored location.
 */
package com.weldaza.winemarket.ui.common.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.util.StatusBarHelper

/**
 * Screen shell over AbstractActivity: onCreate sets the layout from getLayoutId, then calls
 * initData and after it initViews, so objects created in initData exist when initViews runs.
 */
abstract class BaseRootActivity : AbstractActivity() {

    abstract fun getLayoutId(): Int

    /**
     * Runs first, right after the layout is set.
     */
    abstract fun initData()

    /**
     * Runs after initData.
     */
    abstract fun initViews()

    /**
     * Whether the shared title bar of activity_abstract is shown.
     */
    open fun isToolbarEnabled(): Boolean = true

    /**
     * Whether the content is kept below the status bar. When false the layout reaches under the
     * translucent status bar and handles that space itself.
     */
    open fun isStatusBarEnabled(): Boolean = true

    /**
     * Ties AbstractActivity's title check to isToolbarEnabled, so a subclass switches the title
     * bar with one override.
     */
    override fun hasTitle(): Boolean {
        return isToolbarEnabled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // setPadding replaces all four paddings of the content root, so any left, right or bottom
        // padding set there before becomes 0.
        if (isStatusBarEnabled()) {
            findViewById<ViewGroup>(android.R.id.content)
                ?.setPadding(0, StatusBarHelper.getStatusBarHeight(this), 0, 0)
        }
        initData()
        initViews()
    }

    /**
     * Shows the shared loading dialog; dismissLoading closes it.
     */
    fun showLoading() {
        LoadingDialog.show(this)
    }

    fun dismissLoading() {
        LoadingDialog.dismiss(this)
    }

    /**
     * Hides the shared title bar even when isToolbarEnabled is true.
     */
    fun hideToolbar() {
        // Does nothing when the layout has no toolbar view; GONE also frees the space the toolbar
        // took.
        findViewById<View>(R.id.toolbar)?.visibility = View.GONE
    }

    /** The last location that MarketHelper's locating stored, or null when none was stored yet. */
    fun getLocationInfo(): com.weldaza.winemarket.bean.LocationInfoBean? = com.weldaza.winemarket.util.JsonUtils.load(this, com.weldaza.winemarket.config.StorageKeys.locationInfoKey, com.weldaza.winemarket.bean.LocationInfoBean::class.java)
}
