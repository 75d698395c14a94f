package com.weldaza.winemarket.ui.business.activity

import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.BaseRootActivity

import kotlinx.android.synthetic.main.activity_datewine_payresult.*

class DateWinePayResultActivity : BaseRootActivity() {
    override fun getLayoutId() = R.layout.activity_datewine_payresult

    override fun isToolbarEnabled() = false

    // This screen has no listeners yet. The empty method keeps initData in the same shape as
    // the other screens.
    private fun setupListeners() {

    }

    override fun initData() {
        setupListeners()
    }

    override fun initViews() {

        tv_title.text = getString(R.string.pay_success)
    }

}
