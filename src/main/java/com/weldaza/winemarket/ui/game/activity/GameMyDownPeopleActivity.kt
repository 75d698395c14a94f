/*
 * Shows the people a user has invited as a paged list, with total and effective counts and a
 * switch from the first to the second invite level. The activity holds the paging state (page,
 * inviteLevel, noMoreData), and each request goes through RewardViewModel.loadInvitedPeople. A
 * single observer on invitedPeople handles every response, whether it came from the first load, a
 * pull-to-refresh, a load-more or the level switch. onCreate must call initView before
 * observeInvitedPeople, because the view model is created there and every later call goes through
 * it.
 */
package com.weldaza.winemarket.ui.game.activity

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
import com.weldaza.winemarket.ui.goods.RewardViewModel
import com.weldaza.winemarket.ui.reward.adapter.PrizeInvitedPeopleAdapter
import com.weldaza.winemarket.ui.reward.model.PrizeInvitedPeople
import com.weldaza.winemarket.ui.reward.model.PrizeInvitedPeopleList
import com.weldaza.winemarket.widget.RefreshFooterView
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_myinvite_people.*

class GameMyDownPeopleActivity : AbstractActivity(), StartupComponent {

    // Supplied by injection before onCreate runs; initView passes it to ViewModelProviders to
    // build the RewardViewModel.
    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null

    private var viewModel: RewardViewModel? = null

    private var headerView: RefreshHeaderView? = null
    private var footerView: RefreshFooterView? = null

    private var adapter: PrizeInvitedPeopleAdapter? = null

    // Starts out as an empty list. After a successful first page it becomes the list object from
    // the response, and later pages are appended to that object.
    private var invitedPeopleList: ArrayList<PrizeInvitedPeople>? = null

    // Set once a page comes back empty. Load-more then stops making requests until a refresh or a
    // level switch clears it.
    private var noMoreData = false
    private var page = 1
    private var inviteLevel = 1

    private fun observeInvitedPeople() {
        // Every response ends the loading dialog and both refresh animations first, so a failed
        // request does not leave a spinner running.
        viewModel?.invitedPeople?.observe(this, Observer<DisplayView<PrizeInvitedPeopleList>>{
            LoadingDialog.dismiss(this)
            refreshLayout.finishRefreshing()
            refreshLayout.finishLoadmore()
            if (it.success) {
                // The level switch is only offered while level 1 is shown.
                if (inviteLevel == 1) {
                    tv_item_invite?.visibility = View.VISIBLE
                } else {
                    tv_item_invite.visibility = View.INVISIBLE
                }
                val content = it.data

                // A count that is present but empty is shown as "0人"; any other value is formatted
                // into the string unchanged.
                tv_myinvite_people.text = if (content?.allShareCount != null && content.allShareCount.isNullOrEmpty()) {
                    String.format(getString(R.string.reward_my_down_people_list), "0人")
                } else {
                    String.format(getString(R.string.reward_my_down_people_list), content?.allShareCount)
                }

                tv_effective_people.text = if (content?.effectiveShareCount != null && content.effectiveShareCount.isNullOrEmpty()) {
                    String.format(getString(R.string.reward_my_effective_people), "0人")
                } else {
                    String.format(getString(R.string.reward_my_effective_people), content?.effectiveShareCount)
                }

                // The first page replaces the list, later pages are appended
                if (page == 1) {
                    // If the first page is empty, the list is cleared so rows from an earlier
                    // level or refresh do not remain on screen.
                    if (content?.list == null || content.list.isNullOrEmpty()) {
                        noMoreData = true
                        footerView?.setNodata(noMoreData)
                        invitedPeopleList?.clear()
                    } else {
                        invitedPeopleList = content.list
                    }
                } else {
                    if (content?.list == null || content.list.isNullOrEmpty()) {
                        noMoreData = true
                        footerView?.setNodata(noMoreData)
                    } else {
                        invitedPeopleList?.addAll(content.list ?: ArrayList())
                    }
                }

                // The adapter gets the whole accumulated list each time, not just the rows from
                // the latest page.
                adapter?.setInvitedPeople(invitedPeopleList ?: ArrayList())
            } else {
                it.error?.let { it1 -> showError(it1) }
                // Moves the page back so the next load-more asks for the same page again. For
                // example, if page 3 fails, page returns to 2 and the next load-more requests 3.
                if (page > 1) page -= 1
            }
        })

        // This is the first load: page 1 at level 1.
        viewModel?.loadInvitedPeople(page, inviteLevel)
    }

    private fun initView() {
        invitedPeopleList = ArrayList()
        adapter = PrizeInvitedPeopleAdapter(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RewardViewModel::class.java)

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rlv_my_invited.layoutManager = linearLayoutManager
        rlv_my_invited.adapter = adapter

        headerView = RefreshHeaderView(this)
        refreshLayout.setHeaderView(headerView)
        footerView = RefreshFooterView(this)
        refreshLayout.setBottomView(footerView)
    }

    // Starts again from page 1 but keeps the current inviteLevel, so a refresh after the level
    // switch reloads level 2.
    private fun reloadData() {
        page = 1
        noMoreData = false
        LoadingDialog.show(this)
        footerView?.setNodata(false)
        viewModel?.loadInvitedPeople(page, inviteLevel)
    }

    private fun bindListeners() {
        iv_back.setClickListener {
            finish()
        }

        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // When there is no more data, the load-more animation is ended at once, because no
                // response will arrive to end it.
                if (!noMoreData) {
                    LoadingDialog.show(this@GameMyDownPeopleActivity)
                    page += 1
                    viewModel?.loadInvitedPeople(page, inviteLevel)
                } else {
                    refreshLayout?.finishLoadmore()
                    footerView?.setNodata(noMoreData)
                }
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                reloadData()
            }
        })

        // Switches to the second invite level and loads it from the first page
        tv_item_invite.setClickListener {
            inviteLevel = 2
            page = 1
            noMoreData = false
            LoadingDialog.show(this)
            footerView?.setNodata(false)
            viewModel?.loadInvitedPeople(page, inviteLevel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myinvite_people)

        initView()
        observeInvitedPeople()
        bindListeners()
    }
}
