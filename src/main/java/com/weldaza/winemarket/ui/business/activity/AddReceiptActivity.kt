/*
 * Shows the invoice-information form screen and sets its title to "add invoice information" or
 * "edit invoice information" based on an intent flag; the back icon closes the screen.
 */
package com.weldaza.winemarket.ui.business.activity

import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickWithTriggerListener
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import kotlinx.android.synthetic.main.activity_add_receipt.*

//发票信息
class AddReceiptActivity : BaseRootActivity() {

    private var isAddReceipt: Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_add_receipt

    override fun initViews() {
        initBackButton()
    }

    override fun initData() {
        // A missing extra defaults to true, so a caller that passes nothing gets the add-mode
        // title. The key must match the sender's spelling exactly.
        isAddReceipt = intent.getBooleanExtra("isAddreceiptFlag", true)

        if (isAddReceipt) {
            tv_title.text = "新增发票信息"
        } else {
            tv_title.text = "编辑发票信息"
        }
    }

    private fun initBackButton() {
        icon_back.setClickWithTriggerListener { finish() }
    }

    override fun isToolbarEnabled(): Boolean = false

}
