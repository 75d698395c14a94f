/*
 * Builds the wine-date order submission screen: it sets the title, lays out a vertical list whose
 * rows come from SubmitOrderAdapter, and wires up navigation. The back button closes the screen
 * and the pay button opens DateWinePayActivity. The adapter's listener sends receipt and address
 * taps to their own screens. The adapter is created before initListeners registers that listener.
 */
package com.weldaza.winemarket.ui.business.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.adapter.SubmitOrderAdapter
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.RefreshFooterView
import org.jetbrains.anko.startActivity

/**
 * 约酒提交订单
 */
class DateWineSubmitOrderActivity : BaseRootActivity() {
    /**
     * Set in initData before initListeners runs. Registration uses a safe call, so a null adapter
     * would get no listener.
     */
    private var submitOrderAdapter: SubmitOrderAdapter? = null

    override fun getLayoutId() = R.layout.activity_datewine_submitorder

    override fun initViews() {

    }

    override fun initData() {
        findViewById<TextView>(WineMarketViewIds.tv_middletext).text = getString(R.string.submit_order_title)
        submitOrderAdapter = SubmitOrderAdapter(this)
        val llManager = CLinearLayoutManager(this)
        llManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(WineMarketViewIds.rlv_submitOrder).layoutManager = llManager
        RefreshFooterView(this)
        // The RecyclerView needs both the layout manager and the adapter set before it shows any
        // rows.
        findViewById<RecyclerView>(WineMarketViewIds.rlv_submitOrder).adapter = submitOrderAdapter

        initListeners()
    }

    override fun isToolbarEnabled() = false

    /**
     * 初始化各种控件的点击事件
     */
    private fun initListeners() {
        ViewClickUtils.setClickListener(findViewById<ImageView>(WineMarketViewIds.iv_back)) {
            finish()
        }

        ViewClickUtils.setClickListener(findViewById<TextView>(WineMarketViewIds.tv_pay)) {
            startActivity<DateWinePayActivity>()
        }

        submitOrderAdapter?.setListener(object : SubmitOrderAdapter.SubmitOrderListener {

            override fun onReceiptClick() {
                // Qualified with the activity because, inside the anonymous object, the Anko
                // startActivity extension needs the activity as its receiver.
                this@DateWineSubmitOrderActivity.startActivity<ReceiptListActivity>()
            }

            override fun onAddressClick() {
                // Opens the address screen, where the user sees the current location and can add
                // an address.
                this@DateWineSubmitOrderActivity.startActivity<DateWineReciverAddressActivity>()
            }
        })
    }

}
