/*
 * Lists invited people in pages, with pull-to-refresh and load-more. onCreate builds the view
 * model, adapter and refresh header and footer first, then registers one observer and requests
 * page 1, then wires the buttons. Every request sends the shared pageNo, shareFilter and type. The
 * single observer uses pageNo to decide whether a response replaces or extends peopleList, so
 * these fields must still describe the request in flight when its response arrives.
 */
package com.weldaza.winemarket.ui.reward.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.reward.adapter.PrizeInvitedPeopleAdapter
import com.weldaza.winemarket.ui.reward.model.PrizeInvitedPeople
import com.weldaza.winemarket.ui.reward.model.PrizeInvitedPeopleList
import com.weldaza.winemarket.ui.reward.RewardViewModel
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_myinvite_people.*

class MyDownPeopleActivity:AbstractActivity(),StartupComponent {
    // Injected factory, which must be set before initRecycler passes it to ViewModelProviders.of.
    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory?=null
    private var viewModel:RewardViewModel?=null
    private var headerView: RefreshHeaderView?=null
    private var footerView: RefreshFooterView?=null
    private var adapter: PrizeInvitedPeopleAdapter?=null
    private var peopleList:ArrayList<PrizeInvitedPeople>?=null
    // Set once an empty page arrives. While it is true, load-more sends no request. Refresh and
    // the filter button reset it.
    private var noMoreData=false
    private var pageNo=1
    // Starts at 1 and changes to 2 when tv_item_invite is tapped. It stays 2 for the rest of the
    // screen's life, including later refreshes.
    private var shareFilter=1
    private var type=1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myinvite_people)
        // initRecycler must run first because it creates viewModel and adapter. Otherwise
        // observeData would call a null view model and observe nothing.
        initRecycler()
        observeData()
        bindListeners()
    }
    private fun observeData(){
        // Closes both refresh spinners and the loading dialog on every response, whether it
        // succeeds or fails.
        viewModel?.invitedPeople?.observe(this,object :Observer<DisplayView<PrizeInvitedPeopleList>>{
            override fun onChanged(view: DisplayView<PrizeInvitedPeopleList>?) {
                LoadingDialog.dismiss(this@MyDownPeopleActivity)
                refreshLayout.finishRefreshing()
                refreshLayout.finishLoadmore()
                // The no-more-data flag is only updated on success; on failure pageNo rolls back
                // any increment made by load-more.
                if (view!!.success) {
                    // The filter button is shown only while shareFilter is 1 and is hidden once
                    // the list switches to filter 2.
                    if (shareFilter == 1){
                        tv_item_invite?.visibility = View.VISIBLE
                    } else {
                        tv_item_invite.visibility = View.INVISIBLE
                    }
                    if (view.data?.allShareCount?.isNullOrEmpty() == true){
                        tv_myinvite_people.text = String.format(getString(R.string.reward_my_down_people_list),"0人")
                    }else{
                        tv_myinvite_people.text = String.format(getString(R.string.reward_my_down_people_list),view.data?.allShareCount)
                    }
                    if (view.data?.effectiveShareCount?.isNullOrEmpty() == true){
                        tv_effective_people.text = String.format(getString(R.string.reward_my_effective_people),"0人")
                    }else{
                        tv_effective_people.text = String.format(getString(R.string.reward_my_effective_people),view.data?.effectiveShareCount)
                    }
                    if (pageNo==1){
                        // An empty first page marks the end and clears the current list, so the
                        // adapter receives an empty list.
                        if (view.data?.list==null||view.data?.list!!.isEmpty()) {
                            noMoreData=true
                            footerView?.setNodata(noMoreData)
                            peopleList?.clear()
                        } else {
                            // Keeps the response's own list object, so later pages are appended
                            // into that same list.
                            peopleList=view.data?.list
                        }

                    } else{
                        if (view.data?.list==null||view.data?.list!!.isEmpty()) {
                            noMoreData=true
                            footerView?.setNodata(noMoreData)
                        } else {
                            // Later pages are appended. An empty page only sets the end flag and
                            // leaves the rows unchanged.
                            peopleList?.addAll(view.data?.list?: arrayListOf())

                        }
                    }
                    adapter?.setInvitedPeople(peopleList?: arrayListOf())
                } else {
                    if (pageNo > 1) pageNo -= 1
                    view.error?.let {
                        this@MyDownPeopleActivity.showError(it)
                    }
                }
            }
        })
        viewModel?.loadInvitedPeople(pageNo,shareFilter,type)
    }

    private fun initRecycler(){
        if (intent.hasExtra("type")){
            type=intent.getIntExtra("type", 1)
        }
        peopleList= arrayListOf()
        adapter= PrizeInvitedPeopleAdapter(this)
        viewModel= ViewModelProviders.of(this, viewModelFactory).get(RewardViewModel::class.java)
        val manager=LinearLayoutManager(this)
        manager.orientation=LinearLayoutManager.VERTICAL
        rlv_my_invited.layoutManager=manager
        rlv_my_invited.adapter=adapter
        headerView=RefreshHeaderView(this)
        refreshLayout.setHeaderView(headerView)
        footerView= RefreshFooterView(this)
        refreshLayout.setBottomView(footerView)

    }
    private fun bindListeners(){
        iv_back.setClickListener {
            finish()
        }
        refreshLayout.setOnRefreshListener(object :RefreshListenerAdapter(){
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // pageNo is raised before the request so the observer treats the reply as a later
                // page. A failed reply rolls it back, so a failed request for page 3 returns
                // pageNo to 2.
                if (!noMoreData){
                    LoadingDialog.show(this@MyDownPeopleActivity)
                    pageNo++
                    viewModel?.loadInvitedPeople(pageNo,shareFilter,type)
                } else {
                    // No request is sent here, so the spinner is closed directly because no
                    // observer callback will close it.
                    refreshLayout?.finishLoadmore()
                    footerView?.setNodata(noMoreData)
                }
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                refresh()
            }
        })
        tv_item_invite.setClickListener {
            // Switching the filter restarts paging from page 1, so the observer replaces the list
            // instead of appending to it.
            shareFilter=2
            pageNo=1
            noMoreData=false
            LoadingDialog.show(this)
            footerView?.setNodata(false)
            viewModel?.loadInvitedPeople(pageNo,shareFilter,type)
        }
    }
    private fun refresh(){
        // Keeps the current shareFilter and type, so a refresh after the filter switch reloads the
        // filtered list.
        pageNo=1
        noMoreData=false
        LoadingDialog.show(this)
        footerView?.setNodata(noMoreData)
        viewModel?.loadInvitedPeople(pageNo,shareFilter,type)
    }
}
