/*
 * Shows the result of a payment described by intent extras and lets the user move on from it.
 * onCreate inflates the binding, then parseIntent copies the extras into fields and the binding
 * and attaches the click handlers, which read payResult, actType and orderId. Both buttons close
 * any open order detail, pay and one-to-four submit screens through their static instances, open
 * an order screen and finish this one; tv_pay does that only after a successful payment.
 */
package com.weldaza.winemarket.ui.pay.activity

import android.os.Bundle
import android.view.View
import com.weldaza.winemarket.R
import com.weldaza.winemarket.databinding.PriceBinding
import com.weldaza.winemarket.click.click
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.order.view.OrderCenterActivity
import com.weldaza.winemarket.ui.order.view.OrderDetailActivity
import com.weldaza.winemarket.ui.promotion.activity.OneToFourSubmitOrderActivity
import kotlinx.android.synthetic.main.activity_payresult.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import java.math.BigDecimal

/**
 * 支付结果界面
 */
class PayResultActivity : AbstractTitleActivity() {

    private var viewModel: PriceBinding? = null
    private var payMoney: String = ""
    private var needWine: String = ""
    private var actType: String = "0"
    private var orderId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = inflateBinding(R.layout.activity_payresult) as PriceBinding
        parseIntent()
        initExtras()
    }

    /**
     * Defaults to false, so a missing pay_success extra shows the failure title.
     */
    private var payResult = false
    private fun parseIntent() {
        payResult = intent.getBooleanExtra("pay_success", false)
        title = getString(if (payResult) R.string.pay_success else R.string.pay_fail)
        orderId = intent.getStringExtra("order_id") ?: ""
        actType = intent.getStringExtra("act_type") ?: "0"
        // The binding's isVip flag carries the payment outcome here.
        viewModel?.isVip = payResult

        intent.getStringExtra("pay_money")?.let {
            payMoney = it
            // pay_money must be numeric text such as "12.50", or BigDecimal throws
            // NumberFormatException.
            viewModel?.price = BigDecimal(payMoney)
        }
        intent.getStringExtra("needwine")?.let {
            needWine = it
            // The wine coin line shows only for a non-empty needwine extra; without the extra the
            // layout's own visibility stays.
            tv_winecoin.visibility = if (needWine.isEmpty()) View.GONE else View.VISIBLE
            viewModel?.description = needWine
        }
        initClickListeners()
    }

    private fun initExtras() {

    }

    fun initClickListeners() {
        tv_pay.click {
            if (payResult) {
                if (OrderDetailActivity.getCurrentInstance() != null) {
                    OrderDetailActivity.getCurrentInstance()?.finish()
                }
                // Type "7" opens the order center with request code 10004; every other type opens
                // that order's detail.
                if (actType == "7") {
                    startActivityForResult(intentFor<OrderCenterActivity>(), 10004)
                } else {
                    // order_id must be numeric text, as toLong throws NumberFormatException
                    // otherwise.
                    startActivity<OrderDetailActivity>("id" to orderId.toLong())
                }
                if (PayActivity.getInstance() != null) {
                    PayActivity.getInstance()?.finish()
                }
                if (OneToFourSubmitOrderActivity.getInstance() != null) {
                    OneToFourSubmitOrderActivity.getInstance()?.finish()
                }
            }
            // After a failed payment this only closes the result screen.
            finish()
        }

        // Unlike tv_pay, this navigates whatever the payment result.
        tv_checkorder.click {
            if (OrderDetailActivity.getCurrentInstance() != null) {
                OrderDetailActivity.getCurrentInstance()?.finish()
            }
            if (actType == "7") {
                startActivityForResult(intentFor<OrderCenterActivity>(), 10004)
            } else {
                startActivity<OrderDetailActivity>("id" to orderId.toLong())
            }
            if (PayActivity.getInstance() != null) {
                PayActivity.getInstance()?.finish()
            }
            if (OneToFourSubmitOrderActivity.getInstance() != null) {
                OneToFourSubmitOrderActivity.getInstance()?.finish()
            }
            finish()
        }
    }
}
