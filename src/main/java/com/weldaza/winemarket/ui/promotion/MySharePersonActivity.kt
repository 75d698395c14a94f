/*
 * Shows the friends a user has invited for one turntable, as a pull-to-refresh list. The turntable
 * id comes from the "turn_id" extra, which startActivity in the companion sets. Both
 * pull-to-refresh and a tap on the empty view reset page to 1 and call loadShareList. That call
 * asks TurnTableApi for the invitees and then either fills the adapter or shows the empty view in
 * an error style. Load-more is turned off, so each load fetches the first page again.
 */
package com.weldaza.winemarket.ui.promotion

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.promotion.adapter.SharePersonAdapter
import com.weldaza.winemarket.ui.promotion.presenter.TurnTableApi
import com.weldaza.winemarket.widget.RefreshFooterView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.activity_my_share_person_list_layout.*

class MySharePersonActivity : BaseRootActivity() {

    private var adapter : SharePersonAdapter? = null
    private var presenter : TurnTableApi? = null
    private var footerView : RefreshFooterView? = null

    private var turnId = ""
    // Only set to 1 in this class; when it is 1, loadShareList clears the old rows before adding
    // new ones.
    private var page = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_my_share_person_list_layout
    }

    override fun initViews() {
        // Without the extra, turnId stays an empty string and is sent to the presenter as is.
        if(intent.hasExtra("turn_id")) turnId = intent.getStringExtra("turn_id")
        showLoading()
        loadShareList()
    }

    override fun initData() {
        tv_title.text = "邀友详情"
        presenter = TurnTableApi(this)
        adapter = SharePersonAdapter()
        list_person?.layoutManager = LinearLayoutManager(this)
        list_person?.adapter = adapter
        // 加载更多
        footerView = RefreshFooterView(this)
        // The footer is attached, but load-more is disabled on the next line, so it is not used
        // for paging.
        refreshLayout?.setBottomView(footerView)
        refreshLayout?.setEnableLoadmore(false)
        refreshLayout?.setOnRefreshListener(object: RefreshListenerAdapter(){
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                this@MySharePersonActivity.page = 1
                loadShareList()
            }
        })
        icon_back?.setOnClickListener {
            finish()
        }
    }

    override fun isToolbarEnabled(): Boolean {
        return false;
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    override fun onEmptyViewClick(v: View) {
        super.onEmptyViewClick(v)
        page = 1
        showLoading()
        loadShareList()
    }

    /**
     * 邀请列表
     */
    private fun loadShareList(){
        // Both callbacks close the refresh and load-more indicators and the loading view before
        // changing the list.
        presenter?.loadSharePerson(turnId,
            {
                refreshLayout?.finishRefreshing();
                refreshLayout?.finishLoadmore();
                dismissLoading()
                it?.let {
                    if(page == 1) adapter?.data?.clear()
                    // Copies the response-level add_num_integral onto each item, so every row can
                    // show the same value.
                    it.list.forEach {item ->
                        item.add_num_integral = it.add_num_integral
                    }
                    adapter?.data?.addAll(it.list)
                    adapter?.notifyDataSetChanged()
                    // Whether the empty view shows depends on the total rows after adding, not on
                    // this page alone.
                    adapter?.data?.let { data ->
                        if(data.isEmpty()) {
                            emptyView?.visibility = View.VISIBLE
                            emptyView?.setEmptyShowStyle(2000)
                        }
                        else emptyView?.visibility = View.GONE
                    }
                }
            },
            {
                dismissLoading()
                refreshLayout?.finishRefreshing()
                refreshLayout?.finishLoadmore()
                emptyView?.visibility = View.VISIBLE
                // On failure the empty view is shown with the error message, and its click leads
                // to onEmptyViewClick for a retry.
                emptyView?.setEmptyShowStyle(2002, it)
            })

    }

    companion object{
        fun startActivity(context: Context, turnId: String){
            val intent = Intent(context, MySharePersonActivity::class.java)
            intent.putExtra("turn_id", turnId)
            context.startActivity(intent)
        }
    }
}
