/*
 * Lets the user pick a refund method for the order passed in the "order" extra, binds that order
 * into the layout, and forwards it with the chosen method to LaunchRefundActivity. Request code 1
 * ties that launch to onActivityResult.
 */
package com.weldaza.winemarket.ui.order.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.weldaza.winemarket.R
import com.weldaza.winemarket.databinding.OrderItemBinding
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.order.model.OrderItem
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

/**
 * 选择退款方式: shows the order's first goods and opens the refund request with the chosen method
 * (2 = refund only, 1 = return and refund).
 */
class ChooseRefundMethodActivity : AbstractTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is read without a null check, so a missing extra passes null on to the binding
        // and to LaunchRefundActivity.
        val order = intent.getParcelableExtra<OrderItem>("order")
        val binding = inflateBinding<OrderItemBinding>(R.layout.activity_choose_refund_method)
        binding.setOrderItem(order)

        // The view ids and the method values run crosswise: refund_method_1 sends 2 and
        // refund_method_2 sends 1.
        findViewById<View>(R.id.refund_method_1).setOnClickListener {
            //仅退款
            startActivityForResult(intentFor<LaunchRefundActivity>("order" to order, "refund_method" to 2), 1)
        }
        findViewById<View>(R.id.refund_method_2).setOnClickListener {
            //退货退款
            startActivityForResult(intentFor<LaunchRefundActivity>("order" to order, "refund_method" to 1), 1)
        }
        findViewById<View>(R.id.show_rules).setOnClickListener {
            startActivity<ShowRefundReasonActivity>()
        }
    }

    /**
     * Any other result, such as the user backing out of LaunchRefundActivity, leaves this chooser
     * open for another pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A submitted refund closes the chooser too, passing RESULT_OK on to the order screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
