/*
 * Lists the prizes won on one turntable game and lets the user claim them. initData reads the
 * turntable from the "info" extra and wires the presenter, adapter, back button and
 * pull-to-refresh. loadGiftList asks TurnTableApi for that turntable's logs and replaces the
 * adapter's rows with them. Tapping a row stores it as selectedLog and opens a GiftTipsDialog
 * chosen by the row's type. A successful submit closes that dialog and starts a refresh, which
 * reloads the list. loadGiftList needs mPresenter and mAdapter, which initData assigns.
 */
package com.weldaza.winemarket.ui.promotion

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.TurnTableBean
import com.weldaza.winemarket.bean.TurnTableLogBean
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.dialog.GiftTipsDialog
import com.weldaza.winemarket.ui.promotion.adapter.GameGiftAdapter
import com.weldaza.winemarket.ui.promotion.presenter.TurnTableApi
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.IRecyclerView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

class MyGameGiftListActivity : BaseRootActivity() {

    private lateinit var mPresenter: TurnTableApi
    /**
     * Null when the extra is absent; the ids built from it then become the string "null".
     */
    private var turnTable: TurnTableBean? = null
    private lateinit var mAdapter: GameGiftAdapter
    private var firstDialog: GiftTipsDialog? = null
    private var secondDialog: GiftTipsDialog? = null
    /**
     * The tapped row; its id is sent with each claim submission.
     */
    private var selectedLog: TurnTableLogBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_my_gift_list_layout
    }

    override fun initViews() {
        // The loading indicator is cleared in both callbacks of loadGiftList.
        showLoading()
        loadGiftList()
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    @SuppressLint("InflateParams")
    override fun initData() {
        if (intent != null && intent.hasExtra("info"))
            turnTable = intent.getParcelableExtra("info") as TurnTableBean?
        (findViewById<View>(R.id.tv_title) as TextView).text = "我的奖品"
        mPresenter = TurnTableApi(this)
        (findViewById<View>(R.id.list_gift) as IRecyclerView).setLayoutManager(LinearLayoutManager(this))
        mAdapter = GameGiftAdapter { log ->
            selectedLog = log
            // Types other than "0" and "1" open nothing.
            when (log?.type) {
                "0" -> {
                    // Copies the turntable's end time into the log for the dialog to show; a
                    // missing value becomes "null".
                    log?.end_time = turnTable?.info?.end_time.toString()
                    // The callback receives what the user entered in the dialog, which is then
                    // submitted together with the log and turntable ids.
                    firstDialog = GiftTipsDialog(this, 4, log, { type, realName, address, phone ->
                        mPresenter.submitPrizeAddress(selectedLog?.id.toString(), turnTable?.info?.id.toString(),
                                realName, address, phone, {
                            firstDialog?.dismiss()
                            // Starting a refresh fires onRefresh below, so the list reloads after
                            // a successful claim.
                            findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.startRefresh()
                            ToastUtils.showToast(this, "提交成功")
                        }, {
                            ToastUtils.showToast(this, it)
                        })
                    })
                    firstDialog?.show()
                }
                "1" -> {
                    log?.end_time = turnTable?.info?.end_time.toString()
                    // Of the values this callback receives, only phone is passed to bindMobile.
                    secondDialog = GiftTipsDialog(this, 6, log, { type, realName, phone, vCode ->
                        mPresenter.bindMobile(selectedLog?.id.toString(), turnTable?.info?.id.toString(), phone, {
                            secondDialog?.dismiss()
                            findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.startRefresh()
                            ToastUtils.showToast(this, "提交成功")
                        }, {
                            ToastUtils.showToast(this, it)
                        })
                    })
                    secondDialog?.show()
                }
            }
        }
        mAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.footer_game_gift_list, null))
        (findViewById<View>(R.id.list_gift) as IRecyclerView).setAdapter(mAdapter)
        findViewById<ImageView>(R.id.icon_back).setOnClickListener { finish() }
        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                // The refresh animation stops at once, before the reload's result arrives.
                refreshLayout?.finishRefreshing()
                loadGiftList()
            }
        })
        // Only pull-to-refresh is active; loading more is switched off.
        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.setEnableLoadmore(false)
}

private fun loadGiftList() {
    mPresenter.loadLogsByTurnTable(turnTable?.info?.id.toString(), {
        // Clearing first means each load replaces the rows; a null result leaves the list empty.
        mAdapter.data.clear()
        it?.forEach { mAdapter.data.add(it) }
        mAdapter.notifyDataSetChanged()
        dismissLoading()
    }, {
        // Also stops the refresh indicator when loading fails, then shows the error message.
        findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
        dismissLoading()
        ToastUtils.showToast(this, it)
    })

}

}
