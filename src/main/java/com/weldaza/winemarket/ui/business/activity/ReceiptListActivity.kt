/*
 * Shows the invoice-information list with pull-to-refresh, a back button and entry points into
 * AddReceiptActivity for adding or viewing an entry. initData sets the title, layout manager,
 * footer view and adapter; initListeners then attaches the handlers, including the adapter's click
 * listener, so it needs the adapter to exist first. Refresh and load-more both end at once without
 * fetching any data.
 */
package com.weldaza.winemarket.ui.business.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.adapter.ReceiptAdapter
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.RefreshFooterView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import kotlinx.android.synthetic.main.activity_receipt_list.*

class ReceiptListActivity : BaseRootActivity() {
    // Created in initData; the setListener call is skipped while it is still null.
    private var adapter: ReceiptAdapter? = null
    private var footerView: RefreshFooterView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_receipt_list
    }

    override fun initViews() {
        // Runs after initData, so the adapter is there for the setListener call below.
        initListeners()
    }

    override fun initData() {
        tv_title.text = "选择开票信息"

        val layoutManager = CLinearLayoutManager(this@ReceiptListActivity)

        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rl_receipt_list.setLayoutManager(layoutManager)

        footerView = RefreshFooterView(this)
        refreshLayout?.setBottomView(footerView)
        adapter = ReceiptAdapter(this@ReceiptListActivity)
        rl_receipt_list.setAdapter(adapter)
    }

    private fun initListeners() {
        icon_back.setClickListener {
            finish()
        }
        refreshLayout.setOnRefreshListener(RefreshListener())
        tv_add_receipt?.let {
            it.setClickListener {
                // isAddreceiptFlag true opens the add form; the item click below passes false for
                // the same screen.
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, AddReceiptActivity::class.java,
                    arrayOf("isAddreceiptFlag" to true))
            }
        }
        adapter?.setListener(object : ReceiptAdapter.ReceiptClickListener {
            override fun onDeleteClick() {
                // Only shows a toast; no entry is removed from the adapter here.
                ToastUtils.showToast(this@ReceiptListActivity, "删除了")
            }

            override fun onInfoClick() {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this@ReceiptListActivity, AddReceiptActivity::class.java,
                    arrayOf("isAddreceiptFlag" to false))
            }
        })
    }


    override fun isToolbarEnabled(): Boolean {
    return false
}
    // Each callback ends its own indicator right after the base call, so a pull shows and closes
    // the refresh header or footer with no data loaded.
    class RefreshListener : RefreshListenerAdapter() {
        override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
            super.onRefresh(refreshLayout)
            refreshLayout?.finishRefreshing()
        }

        override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
            super.onLoadMore(refreshLayout)
            refreshLayout?.finishLoadmore()
        }
    }
}
