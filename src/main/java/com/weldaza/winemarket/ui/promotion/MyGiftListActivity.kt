/*
 * Shows the current user's prize log for a turntable and lets them fill in delivery details for a
 * chosen prize. initData reads the table type and turntable info from the intent, builds the list
 * and its click handler, and creates mPresenter. loadLogs picks a TurnTableApi call by table type
 * and replaces the adapter's rows on success. When a row is tapped, a GiftTipsDialog opens, and
 * for type 1 its input is sent through submitAddress with this activity as the Completion.
 * onComplete then reloads the list and closes the dialog.
 */
package com.weldaza.winemarket.ui.promotion

import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.TurnTableBean
import com.weldaza.winemarket.bean.TurnTableLogBean
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.dialog.GiftTipsDialog
import com.weldaza.winemarket.ui.promotion.adapter.GiftLogAdapter
import com.weldaza.winemarket.ui.promotion.presenter.TurnTableApi
import com.weldaza.winemarket.util.ToastUtils
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.activity_my_gift_list_layout.*

class MyGiftListActivity : BaseRootActivity(), TurnTableApi.Completion {

    private lateinit var mAdapter : GiftLogAdapter
    private lateinit var mPresenter : TurnTableApi
    private var turnTableBean : TurnTableBean? = null
    private var dialog : GiftTipsDialog? = null
    private var selectedLog: TurnTableLogBean? = null
    // Selects which log query loadLogs runs: 1 for the user's own logs, 2 for logs by turntable,
    // and any other value loads nothing.
    private var tableType = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_my_gift_list_layout
    }

    override fun initViews() {
        showLoading()
        loadLogs()
    }

    override fun initData() {
        // Each extra is read only when present, so tableType stays 1 and turnTableBean stays null
        // when the intent lacks them.
        intent?.takeIf { it.hasExtra("table_type") }?.let {
            tableType = it.getIntExtra("table_type", 1)
        }
        intent?.takeIf { it.hasExtra("info") }?.let {
            turnTableBean = it.getParcelableExtra("info")
        }
        tv_title.text = "我的奖品"
        mPresenter = TurnTableApi(this)

        list_gift.layoutManager = LinearLayoutManager(this)
        mAdapter = GiftLogAdapter{
            // The tapped log is kept in a field so the dialog callback can read its id after the
            // dialog has been shown.
            selectedLog = it
            // Copies the turntable's end time onto the tapped log before it is handed to the
            // dialog.
            it?.end_time = turnTableBean?.info?.end_time.toString()
            dialog = GiftTipsDialog(this, 3, it){code, phone, name, address ->
                if(tableType == 1){
                    // Passing this as the Completion lets the presenter call onComplete, and the
                    // trailing lambda shows the message it gets as a toast.
                    mPresenter.submitAddress(selectedLog?.id.toString(), phone, name, address, this) {
                        ToastUtils.showToast(this, it)
                    }
                }
            }
            dialog?.show()
        }
        list_gift.adapter = mAdapter
        icon_back.setOnClickListener {
            finish()
        }

        refreshLayout?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                // The pull indicator is closed at once, before the reload starts, rather than
                // waiting for the result.
                refreshLayout?.finishRefreshing()
                loadLogs()
            }
        })
        refreshLayout?.setEnableLoadmore(false)
    }

    override fun isToolbarEnabled(): Boolean {
        return false;
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * 领取/填写完成
     */
    override fun onComplete() {
        loadLogs()
        dialog?.dismiss()
    }

    private fun loadLogs(){
        // Relies on mPresenter and turnTableBean, so it needs initData to have run first.
        var turnId = turnTableBean?.info?.id.toString()
        if(tableType == 1){
            mPresenter.loadUserLogs(turnId,
                {
                    // Clears the rows before adding, so each load replaces the list; a null result
                    // leaves it empty.
                    mAdapter.data.clear()
                    it?.forEach { log ->
                        mAdapter.data.add(log)
                    }
                    mAdapter.notifyDataSetChanged()
                    dismissLoading()
                },
                {
                    refreshLayout?.finishRefreshing()
                    dismissLoading()
                    ToastUtils.showToast(this, it) })
        }else if(tableType == 2){
            mPresenter.loadLogsByTurnTable(turnId,
                {
                    mAdapter.data.clear()
                    it?.forEach { log ->
                        mAdapter.data.add(log)
                    }
                    mAdapter.notifyDataSetChanged()
                    dismissLoading()
                },
                {
                    refreshLayout?.finishRefreshing()
                    dismissLoading()
                    ToastUtils.showToast(this, it) })
        }
    }
}
