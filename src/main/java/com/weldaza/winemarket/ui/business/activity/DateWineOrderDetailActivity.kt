/*
 * Lists order details in a vertical RecyclerView and sends the adapter's refund and phone
 * callbacks to other screens. initViews creates the adapter, attaches it, and only then calls
 * setupListeners, because adapter?.run skips setting the listener while the adapter is still null.
 */
package com.weldaza.winemarket.ui.business.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.clickWithTrigger
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.adapter.OrderDetailAdapter
import com.weldaza.winemarket.widget.CLinearLayoutManager

import kotlinx.android.synthetic.main.activity_datewine_orderdetail.*
import org.jetbrains.anko.startActivity

class DateWineOrderDetailActivity : BaseRootActivity() {
    private var adapter: OrderDetailAdapter? = null

    override fun getLayoutId() = R.layout.activity_datewine_orderdetail

    override fun isToolbarEnabled() = false

    private fun setupListeners() {
        iv_back.clickWithTrigger { finish() }

        adapter?.run {
            setListener(object : OrderDetailAdapter.OrderDetailListener {
                override fun onRefundClick() {
                    startActivity<DateWinePayActivity>()
                }

                override fun onPhoneClick() {
                    startActivity<ReceiptListActivity>()
                }
            })
        }
    }

    override fun initData() {

    }

    override fun initViews() {
        adapter = OrderDetailAdapter(this)

        rlc_order.run {
            layoutManager = CLinearLayoutManager(this@DateWineOrderDetailActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

            // Inside rlc_order.run the bare name adapter is the RecyclerView's own property, so
            // the activity qualifier is needed to read this class's field.
            adapter = this@DateWineOrderDetailActivity.adapter
        }

        setupListeners()
    }
}
