/*
 * Shows the activity_previewimage layout; initViews and initData have empty bodies, so nothing
 * else happens on this screen.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.AbstractActivity

class PreViewImageActivity : AbstractActivity() {

    private fun initViews() {
    }

    private fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_previewimage)

        initViews()
        initData()
    }
}
