/*
 * Only inflates the refund-reason layout; no extras are read and no views are bound here.
 */
package com.weldaza.winemarket.ui.order.view

import android.os.Bundle
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity

/**
 * 退款原因展示
 */
class ShowRefundReasonActivity : AbstractTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_refund_reason)

    }
}
