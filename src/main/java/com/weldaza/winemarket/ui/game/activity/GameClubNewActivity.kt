/*
 * Shows a game club screen with the member's avatar, name, ID, coin balance and a horizontally
 * scrolling two-row grid of games, and starts the game a user taps. initData reads the recharge
 * flag, creates the managers, wires the buttons and list, and opens login when no login bean is
 * stored; initViews fetches club info through the manager initData creates, then polls it to
 * refresh the balance and list. A tap runs through requestGameStatus: a status request, then a
 * version check, then either a launch or a download dialog. onResume makes sure an adapter exists
 * and subscribes to the scrolling tips banner, whose running state is shared through
 * HorseRunLightQueueB.ready.
 */
package com.weldaza.winemarket.ui.game.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameClubListBean
import com.weldaza.winemarket.click.setQuickClickListener
import com.weldaza.winemarket.notice.HorseRunLightQueueB
import com.weldaza.winemarket.ui.common.view.BaseRootNoNoticeActivity
import com.weldaza.winemarket.ui.game.adapter.ClubListAdapter
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.ui.game.download.GameClubManager
import com.weldaza.winemarket.ui.game.download.GameDownloadManager
import com.weldaza.winemarket.ui.game.download.HorseRunLightScheduler
import com.weldaza.winemarket.ui.login.LoginActivity
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.GameDownloadDialog
import com.weldaza.winemarket.widget.LoadingDialog
import kotlinx.android.synthetic.main.frag_game_club_layout1.*

class GameClubNewActivity : BaseRootNoNoticeActivity() {
    // Shared by the first fetch, the polling callbacks and the arrow buttons; it stays null until
    // initData or onResume creates it, so every use goes through a safe call.
    private var clubAdapter: ClubListAdapter? = null
    private var infoRepository: GameClubManager? = null
    private var gameRepository: GameActions? = null
    private var dialogRepository: GameDownloadManager? = null
    private var horseLightRepository: HorseRunLightScheduler? = null
    // Stays false unless the starting intent carries the is_show_recharge extra.
    private var showRecharge = false
    // Kept so an earlier download dialog can be dismissed before a new one is shown and again in
    // onDestroy.
    private var gameDialog: GameDownloadDialog? = null
    override fun getLayoutId(): Int {
        return R.layout.frag_game_club_layout1
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        showLoading()
        // While infoRepository is null the whole fetch is skipped, and a null result on success
        // leaves the screen unchanged.
        infoRepository?.fetchClubInfoFromApi({ it ->
            dismissLoading()
            if (null != it) {
                // The avatar border is only ever made visible here, never hidden, so an empty head
                // image leaves it at its layout default.
                if (!TextUtils.isEmpty(it.user_head_img)) {
                    iv_border1.visibility = View.VISIBLE
                }
                ImageLoadUtils.loadImage(this, it.user_head_img, iv_icon)
                tv_name?.text = it.nickname
                tv_id?.text = "ID:" + it.member_id
                tv_coin_value?.text = gameRepository?.cofferOut(it.game_currency)
                clubAdapter?.let { adapter ->
                    adapter.setData(it.list)
                    // The right arrow is hidden for 0 to 4 items and shown from 5 on, before any
                    // scroll event has updated it.
                    if (adapter.itemCount < 5) {
                        btn_right.visibility = View.GONE
                    } else {
                        btn_right.visibility = View.VISIBLE
                    }
                }
                // The polling value is named it1 so the outer it, the first response, stays
                // reachable for the error callback below.
                infoRepository?.startPolling(it.interval_time, { it1 ->
                    if (it1 != null) {
                        dismissLoading()
                        // Polling refreshes the balance and list but does not re-evaluate the
                        // right arrow, which the scroll listener updates later.
                        tv_coin_value?.text = gameRepository?.cofferOut(it1.game_currency)
                        clubAdapter?.setData(it1.list)
                    }
                }, { _ ->
                    dismissLoading()
                    // On a polling error fall back to the list from the first response
                    clubAdapter?.let { adapter ->
                        adapter.setData(it.list)
                        if (adapter.itemCount < 5) {
                            btn_right.visibility = View.GONE
                        } else {
                            btn_right.visibility = View.VISIBLE
                        }
                    }
                })
            }
        }, {
            dismissLoading()
            ToastUtils.showToast(this, it)
        })
    }

    override fun initData() {
        // Checking for the extra first keeps the false default when it is absent.
        if (intent.hasExtra("is_show_recharge")) {
            showRecharge = intent.getBooleanExtra("is_show_recharge", false)
        }
        if (showRecharge) {
            btn_to_recharge.visibility = View.VISIBLE
        } else {
            btn_to_recharge.visibility = View.GONE
        }
        infoRepository = GameClubManager(this)
        gameRepository = GameActions(this)
        dialogRepository = GameDownloadManager(this)
        hideToolbar()
        btn_finish_act.setOnClickListener {
            finish()
        }
        btn_to_recharge.setQuickClickListener {
            startActivity(
                Intent(
                    this@GameClubNewActivity,
                    ChoiceRechargeWayActivity::class.java
                )
            )
        }
        // Arrow visibility follows the list position: direction 1 tests whether more content lies
        // to the right, -1 whether any lies to the left, so at the start only the left arrow is
        // hidden.
        club_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!club_list.canScrollHorizontally(1)) {
                    btn_right.visibility = View.GONE
                } else {
                    btn_right.visibility = View.VISIBLE
                }
                if (!club_list.canScrollHorizontally(-1)) {
                    btn_left.visibility = View.GONE
                } else {
                    btn_left.visibility = View.VISIBLE
                }
            }
        })
        btn_left.setQuickClickListener {
            club_list?.smoothScrollToPosition(0)
        }
        btn_right.setQuickClickListener {
            clubAdapter?.let {
                // Without this guard an empty adapter would ask to scroll to position -1.
                if (it.itemCount <= 0) return@setQuickClickListener
                club_list?.smoothScrollToPosition(it.itemCount - 1)
            }
        }
        // With no stored login bean, the login screen opens and the method returns before the
        // layout manager and adapter are set, so onResume later creates the adapter.
        if (infoRepository?.loadLoginBean() == null) {
            startActivity(Intent(this@GameClubNewActivity, LoginActivity::class.java))
            return
        }
        // Two spans in horizontal orientation give two rows, filled column by column as items are
        // added.
        club_list.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
        clubAdapter = ClubListAdapter(this) {
            requestGameStatus(it)
        }
        club_list.adapter = clubAdapter
        horseLightRepository = HorseRunLightScheduler()
    }

    // Each result is handled by a callback: the status arrives first, checkGameVersion then
    // chooses between launching at once and showing the download dialog, and a failed status
    // request shows its message as a toast.
    private fun requestGameStatus(bean: GameClubListBean) {
        showLoading()
        gameRepository?.requestGameStatus(bean.game_id, bean.room_type.toString(), { status ->
            dismissLoading()
            // The first lambda runs when no download is needed; the second receives a value that
            // is handed to the download dialog.
            dialogRepository?.checkGameVersion(bean, {
                if (null != status) {
                    ToastUtils.showToast(this, "\u542f\u52a8\u4e2d...")
                    gameRepository?.startGame(status) {
                    }
                } else {
                    ToastUtils.showToast(this, "\u6253\u5f00\u5931\u8d25")
                }
            }, {
                dismissLoading()
                // Dismisses any dialog from an earlier tap so only one is showing.
                gameDialog?.dismiss()
                // A null status gives the dialog empty strings for name, resource id and
                // namespace, and its completion callback then shows the failure toast instead of
                // launching.
                gameDialog = GameDownloadDialog(
                    this,
                    dialogRepository,
                    it,
                    status?.game_name.orEmpty(),
                    status?.game_res_id.orEmpty(),
                    status?.namespace.orEmpty()
                ) {
                    if (null != status) {
                        gameRepository?.startGame(status) {
                        }
                    } else {
                        ToastUtils.showToast(this, "\u6253\u5f00\u5931\u8d25")
                    }
                }
                gameDialog?.show()
            })
        }, {
            dismissLoading()
            ToastUtils.showPlainToast(this, it)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        gameDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // The loading dialog is shown and dismissed within this same call.
        val loadDialog = LoadingDialog(this@GameClubNewActivity)
        loadDialog.show()
        // An adapter is built here only when initData did not create one; a loaded adapter is kept
        // so its list stays visible on return.
        if (clubAdapter == null) {
            clubAdapter = ClubListAdapter(this@GameClubNewActivity) {
                requestGameStatus(it)
            }
            club_list.adapter = clubAdapter
        }
        loadDialog.dismiss()

        // The subscription is bound to this activity's lifetime. Each bean fills the banner with
        // 9000 as the second argument, shows the container and starts scrolling, and marks the
        // queue ready; the completion lambda clears ready and hides the container again.
        horseLightRepository?.subscribeUntilDestroy(this) { bean ->
            tv_scroll_tips.initScrollTextView(bean, 9000) {
                HorseRunLightQueueB.ready = false
                tips_container.visibility = View.GONE
            }
            tips_container.visibility = View.VISIBLE
            tv_scroll_tips?.starScroll()
            HorseRunLightQueueB.ready = true
        }
    }

    companion object {
    }
}
