/*
 * Shows the activity_downloadapp layout, then runs initViews before initData so both see the
 * inflated views.
 */
package com.weldaza.winemarket.ui.share.activity

import android.os.Bundle
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.AbstractActivity

class DownloadAppActivity : AbstractActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_downloadapp)
    initViews()
    initData()
  }

  private fun initViews() {

  }

  private fun initData() {

  }


}
