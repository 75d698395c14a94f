/*
 * Shows the share screen from activity_share and makes its back arrow close the activity.
 */
package com.weldaza.winemarket.ui.share.activity

import android.os.Bundle
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import kotlinx.android.synthetic.main.activity_share.*

class ShareActivity : AbstractActivity() {

  companion object {

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_share)
    // initViews must follow setContentView: the synthetic iv_back is looked up in the inflated
    // activity_share layout.
    initViews()
    initData()
  }

  private fun initViews() {
    setBackClickListener()
  }

  private fun initData() {

  }

  fun setBackClickListener() {
    iv_back.setOnClickListener { finish() }
  }

}
