/*
 * Shows the choose-payment screen. initViews sets the title, and initData wires the back icon to
 * finish and the pay button to open DateWinePayResultActivity.
 */
package com.weldaza.winemarket.ui.business.activity

import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.clickWithTrigger
import com.weldaza.winemarket.ui.common.view.BaseRootActivity

import kotlinx.android.synthetic.main.activity_datewine_pay.*
import org.jetbrains.anko.startActivity

class DateWinePayActivity : BaseRootActivity() {
    override fun getLayoutId() = R.layout.activity_datewine_pay

    override fun isToolbarEnabled() = false

    private fun setupListeners() {
        icon_back.clickWithTrigger { finish() }

        // This screen is not finished here, so pressing back on the result screen returns to it.
        tv_pay.clickWithTrigger { startActivity<DateWinePayResultActivity>() }
    }

    override fun initData() {
        setupListeners()
    }

    override fun initViews() {

        tv_title.text = getString(R.string.choose_pay)
    }
}
