/*
 * Activity that only inflates R.layout.activity_test; its view and data setup hooks do nothing.
 */
package com.weldaza.winemarket.ui

import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.BaseRootActivity

class TestActivity : BaseRootActivity() {
    override fun getLayoutId() = R.layout.activity_test

    override fun initViews() {

    }

    override fun initData() {

    }
}
