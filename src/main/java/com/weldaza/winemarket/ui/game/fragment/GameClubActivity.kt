/*
 * Shows club entries in a two-column grid for a logged-in user and keeps them current by polling.
 * initData sets the title and creates the GameClubManager presenter and the ClubAdapter, and
 * initViews depends on both being in place. A first fetch fills the grid and supplies the polling
 * interval. Each later poll result replaces the grid's contents.
 */
package com.weldaza.winemarket.ui.game.fragment

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameClubBean
import com.weldaza.winemarket.bean.GameClubListBean
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.game.adapter.ClubAdapter
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.ui.game.download.GameClubManager
import com.weldaza.winemarket.ui.game.download.GameDownloadManager
import com.weldaza.winemarket.ui.login.LoginActivity
import com.weldaza.winemarket.util.ToastUtils
import kotlinx.android.synthetic.main.frag_game_club_layout1.*

/**
 * 俱乐部
 */
class GameClubActivity : BaseRootActivity() {
    private var presenter: GameClubManager? = null

    override fun getLayoutId(): Int {
        return R.layout.frag_game_club_layout1
    }

    private var adapter: ClubAdapter? = null

    override fun initViews() {
        // The login check runs only when presenter is already set, which initData does first; a
        // null presenter or login bean sends the user to LoginActivity and no club data is
        // fetched.
        if (presenter?.loadLoginBean() == null) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            showLoading()
            // On success the loading state ends first. A non-null result fills the grid and starts
            // polling at its interval_time, while a null result leaves the grid empty and starts
            // no polling.
            presenter?.fetchClubInfoFromApi(fun(it: GameClubBean?) {
                dismissLoading()
                if (it != null) {
                    adapter?.data?.clear()
                    adapter?.data?.addAll(it.list)
                    adapter?.notifyDataSetChanged()
                    // Each poll replaces the whole list, and a null poll result keeps the previous
                    // entries. Poll errors only show a toast, since no loading state is open by
                    // then.
                    presenter?.startPolling(it.interval_time, fun(clubBean: GameClubBean?) {
                        if (clubBean != null) {
                            adapter?.data?.clear()
                            adapter?.data?.addAll(clubBean.list)
                            adapter?.notifyDataSetChanged()
                        }
                    }, fun(errorMessage: String) {
                        ToastUtils.showToast(this@GameClubActivity, errorMessage)
                    })
                }
            }, fun(errorMessage: String) {
                // A failed first fetch ends the loading state and shows the message. No polling
                // starts, so the grid is never refreshed afterwards.
                dismissLoading()
                ToastUtils.showToast(this@GameClubActivity, errorMessage)
            })
        }
    }

    override fun initData() {
        tv_title.text = "俱乐部"

        // The presenter is assigned here, so initViews sees null until initData has run.
        presenter = GameClubManager(context = this)
        GameActions(context = this)

        GameDownloadManager(context = this)

        // With the toolbar hidden, icon_back from the layout is what closes the activity.
        hideToolbar()
        adapter = ClubAdapter(fun(it: GameClubListBean) {
        })
        club_list.layoutManager = GridLayoutManager(this, 2)
        club_list.adapter = adapter
        icon_back?.setOnClickListener { finish() }
    }

}
