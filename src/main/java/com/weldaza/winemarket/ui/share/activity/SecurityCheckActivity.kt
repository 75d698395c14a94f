/*
 * Shows the activity_securitycheck layout, setting it before initViews and initData so they work
 * on inflated views.
 */
package com.weldaza.winemarket.ui.share.activity

import android.os.Bundle
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.AbstractActivity

class SecurityCheckActivity : AbstractActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_securitycheck)
    initViews()
    initData()
  }

  private fun initViews() {

  }

  private fun initData() {

  }
}
