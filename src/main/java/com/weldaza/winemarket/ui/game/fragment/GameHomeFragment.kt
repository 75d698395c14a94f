/*
 * Runs the game home screen: a pull-to-refresh grid of games with a club header, a top menu, coin
 * and activity badges, a scrolling notice bar and shortcut buttons. onViewCreated builds the
 * helper objects, list and click handlers once, and each onResume reloads the menu, login state,
 * coins, list and pop-up dialogs. Most buttons open the login screen when the user token is empty
 * and their target screen otherwise. The static download flag and the busy flag gate list and club
 * taps so that only one game installs at a time. While logged in, a ten-second timer updates the
 * safe-box unread badge.
 */
package com.weldaza.winemarket.ui.game.fragment

import javax.inject.Inject
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameItemBean
import com.weldaza.winemarket.bean.KeFuIdBean
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.notice.HorseRunLightQueueD
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractNoNoticeActivity
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.game.activity.ChoiceRechargeWayActivity
import com.weldaza.winemarket.ui.game.activity.GameClubNewActivity
import com.weldaza.winemarket.ui.game.activity.GameMsgActivity
import com.weldaza.winemarket.ui.game.activity.GameNewActListActivity
import com.weldaza.winemarket.ui.game.activity.GameRankActivity
import com.weldaza.winemarket.ui.game.activity.GameSafeBoxActivity
import com.weldaza.winemarket.ui.game.activity.NewGameGoodListActivity
import com.weldaza.winemarket.ui.game.activity.RewardGameActivity
import com.weldaza.winemarket.ui.game.adapter.GameItemAdapter
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.ui.game.download.GameDialogManager
import com.weldaza.winemarket.ui.game.download.GameDownloadManager
import com.weldaza.winemarket.ui.game.download.HorseRunLightScheduler
import com.weldaza.winemarket.ui.game.download.MenuLayoutHelper
import com.weldaza.winemarket.ui.mine.viewmodel.KeFuLoginViewModel
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.main.activity.MainActivity
import com.weldaza.winemarket.ui.promotion.presenter.TurnTableApi
import com.weldaza.winemarket.ui.startup.StartupDataLoader
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.weldaza.winemarket.widget.ScrollTextView
import com.google.android.flexbox.FlexboxLayout
import com.kf5.sdk.im.ui.KF5ChatActivity
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.taobao.sophix.SophixManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 游戏首页
 */
class GameHomeFragment : BaseFragment(), StartupComponent {

    /**
     * Injected from outside and passed to ViewModelProviders in initViews, so it has to be set
     * before onViewCreated runs for the custom factory to be used.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * These helpers are all built from the fragment's context in initViews; if the context was
     * null then, they stay null and every ?. call on them silently does nothing.
     */
    private var menuRenderer: MenuLayoutHelper? = null
    private var viewModel: KeFuLoginViewModel? = null
    private var gameController: GameActions? = null
    private var messageController: StartupDataLoader? = null
    private var gameInstaller: GameDownloadManager? = null
    /**
     * Club entry row put above the games as the adapter header; loadGameMenu shows or hides it, so
     * setupGameList must create it first.
     */
    private var headerView: View? = null
    /**
     * Assigned only in setupGameList; touching it before onViewCreated has run throws, because it
     * is lateinit.
     */
    private lateinit var gameAdapter: GameItemAdapter
    private var horseLampHelper: HorseRunLightScheduler? = null
    private var gameListLoader: GameDialogManager? = null
    /**
     * Copied from the menu data's recharge setting and handed to the club screen as
     * "is_show_recharge".
     */
    private var isRechargeDisplay = false

    companion object {
        /**
         * Set when a downloaded game is launched and cleared on every resume; while it is true,
         * club taps are ignored.
         */
        var sIsBusy = false

        /**
         * Set back to 1 on every resume.
         */
        var sPage = 1

        /**
         * Which WeChat share is under way: 2 for a game share, else 1. WXEntryActivity reads it
         * when the share result comes back and sets it back to 1.
         */
        var shareType = 1

        /**
         * 2 once a game's screen has been asked to start, 1 when starting it failed.
         */
        var launchState = 0
    }

    /**
     * Called from the pop-up dialog flow in onResume; it does the same as the share button in
     * bindClicks.
     */
    private fun shareGame() {
        if (!TextUtils.isEmpty(appContext?.userToken)) {
            LoadingDialog.show(this)
            // The loading dialog is closed in the callback, so it stays up until the share
            // parameters come back.
            gameController?.fetchShareParam(2, this) { LoadingDialog.dismiss(this) }
        } else {
            startActivity(Intent(activity, LoginChooseActivity::class.java))
        }
    }

    /**
     * Failure is passed an empty lambda, so on error the menu keeps whatever state it already had.
     */
    private fun loadGameMenu() {
        // Nothing changes unless both the response and its inlet_setting are non-null.
        gameController?.loadGameMenu({
            it?.let { setupBean ->
                setupBean.inlet_setting?.let { menuData ->
                    menuRenderer?.run {
                        // Lays the menu buttons out into the top flexbox and its background image;
                        // until then only the share entry set up in initViews is shown.
                        arrangeMenu(
                            requireView().findViewById<FlexboxLayout>(R.id.top_menu),
                            requireView().findViewById<ImageView>(R.id.iv_menu_bg),
                            menuData
                        )
                    }
                    requireView().findViewById<LinearLayout>(R.id.menu_container).visibility =
                        View.VISIBLE
                    // Any value above zero counts as on, so both 1 and 5 show the coin button and
                    // set the flag used by the club screen.
                    if (menuData.is_rechange_display_integral > 0) {//判断是否显示充值
                        requireView().findViewById<LinearLayout>(R.id.btn_gamecoin).visibility =
                            View.VISIBLE
                        isRechargeDisplay = true
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.btn_gamecoin).visibility =
                            View.GONE
                        isRechargeDisplay = false
                    }
                    // The club header row uses the same "above zero" rule.
                    if (menuData.is_club_display_integral > 0) {//判断是否显示俱乐部入口
                        headerView?.visibility = View.VISIBLE
                    } else {
                        headerView?.visibility = View.GONE
                    }
                }
            }
        }, {})
    }

    /**
     * The game list reloads only when logged in, but coins and activity counts are requested
     * either way.
     */
    private fun loadCoinsAndActs() {
        if (!TextUtils.isEmpty(appContext?.userToken)) {
            refreshList()
        }
        // The raw game_currency is turned into display text by cofferOut before it is written to
        // the coin label.
        gameController?.loadGameMoney {
            val text = gameController?.cofferOut(it?.game_currency)
            requireView().findViewById<TextView>(R.id.tv_gamecoin).text = text
        }
        //更新活动记录数据
        gameController?.loadActivityInfo({ info ->
            gameListLoader?.getLotteryCountByApi {
                // Adds one extra, or two when order giving is open, to the lottery count; for
                // example, 3 lotteries with order_give_open = 1 gives 5, and with it 0 gives 4.
                val count = it + (if (info != null && info.order_give_open > 0) 2 else 1)
                if (count > 0) {
                    requireView().findViewById<TextView>(R.id.tv_num_act).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_num_act).text = count.toString()
                } else {
                    requireView().findViewById<TextView>(R.id.tv_num_act).visibility = View.GONE
                }
            }
        }, {
            // When loading the activity info fails, the badge is hidden rather than left with an
            // old count.
            requireView().findViewById<TextView>(R.id.tv_num_act).visibility = View.GONE
        })
    }

    /**
     * Runs on every resume; the subscription is tied to the activity's pause, so each resume
     * starts a fresh one.
     */
    private fun loadHorseLamp() {
        activity?.let {
            // The cast needs the host activity to be an AbstractNoNoticeActivity, or it throws.
            horseLampHelper?.subscribeUntilPause(it as AbstractNoNoticeActivity) { bean ->
                requireView().findViewById<ScrollTextView>(R.id.tv_scroll_tips)
                    .initScrollTextView(bean, 9000) {
                        // Shared flag on HorseRunLightQueueD, false while no notice is scrolling
                        // here.
                        HorseRunLightQueueD.ready = false
                        view?.findViewById<LinearLayout>(R.id.tips_container)
                            ?.visibility = View.GONE
                    }
                // Set up the text first, then show the bar and start scrolling, then mark the
                // queue ready.
                view?.findViewById<LinearLayout>(R.id.tips_container)
                    ?.visibility = View.VISIBLE
                view?.findViewById<ScrollTextView>(R.id.tv_scroll_tips)?.starScroll()
                HorseRunLightQueueD.ready = true
            }
        }
    }

    private fun refreshList() {
        // While any game is downloading the list is not reloaded, since the adapter rows are being
        // used for progress; the refresh spinner is still closed so it does not hang.
        if (GameDownloadManager.downloading) {// 有游戏正在下载，中断请求游戏
            view?.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
            return
        }
        gameController?.loadGameList({ bean ->
            view?.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
            // The list is emptied straight away and filled again only after the version check
            // calls back, so it stays blank while that check runs.
            gameAdapter.data.clear()
            gameAdapter.notifyDataSetChanged()
            bean?.list?.let { gameList ->
                gameInstaller?.insertMissingGameRes(gameList)
                // The rows are added only inside this callback, after each game's version state
                // has been updated.
                gameInstaller?.checkAllVersions(gameList) {
                    //检查游戏版本，更新数据
                    gameAdapter.data.clear()
                    gameAdapter.data.addAll(gameList)
                    gameAdapter.notifyDataSetChanged()
                }
            }
            // The same response also holds the message count; it shows on the badge when above
            // zero and is hidden when zero or missing.
            if (bean != null && bean.count > 0) {
                requireView().findViewById<TextView>(R.id.msg_count).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.msg_count).text = bean.count.toString()
            } else {
                requireView().findViewById<TextView>(R.id.msg_count).visibility = View.GONE
            }

        }, {
            // On failure the spinner is closed and the error text is shown as a toast.
            view?.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
            ToastUtils.showToast(context, it)
        })
    }

    /**
     * The screen refresh run from onResume; the logged-out branch resets the screen, and the
     * logged-in branch hides the login cover and loads coins, activities and the list.
     */
    private fun updateUi() {
        loadGameMenu()
        if (TextUtils.isEmpty(appContext?.userToken)) {
            updateLoginState()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.container_no_login).visibility = View.GONE
            loadCoinsAndActs()
        }
        // The safe-box badge shows if either the in or the out unread flag is set; checkSafeBox
        // keeps the out flag up to date.
        if (FragmentHelper.isUnread(this, "game_safe_box_in")
            || FragmentHelper.isUnread(this, "game_safe_box_out")
        ) {
            view?.findViewById<TextView>(R.id.tv_safe_box_unread)?.visibility =
                View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.tv_safe_box_unread)?.visibility =
                View.INVISIBLE
        }
        // Asks for the version settings and, when hot_update is exactly 1, tells Sophix to look
        // for and load a new patch.
        messageController?.fetchVersion {
            if (it != null && it.option_value.hot_update == 1) {
                //检查热更新
                SophixManager.getInstance().queryAndLoadNewPatch()
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun setupGameList() {
        // Games are laid out three per row.
        requireView().findViewById<RecyclerView>(R.id.list_game).layoutManager =
            GridLayoutManager(context, 3)
        // The first lambda handles a tap on a game and the second handles the uninstall action on
        // an installed game.
        gameAdapter = GameItemAdapter({ adapter, item, view, clickPos ->
            item?.run {
                // A game that is already installed is launched at once; game_id must be non-null
                // here, since !! throws otherwise.
                if (item.isDone) {//已经下载，直接进入游戏
                    sIsBusy = true
                    gameController?.launchGame(game_id!!)
                } else if (!GameDownloadManager.downloading) {//是否有其他游戏正在下载
                    // The flag is set before the status request, so a second tap made while the
                    // request is still running gets the "already installing" toast.
                    GameDownloadManager.downloading = true
                    gameController?.fetchGameStatus(game_id!!, {
                        // While the download is starting, pull-to-refresh and overscroll are
                        // turned off so the list cannot be reloaded under it.
                        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
                            .setEnableRefresh(false)
                        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
                            .setEnableOverScroll(false)
                        gameInstaller?.startDownloadByType(item, view, adapter, clickPos,
                            {
                                // The callback passes a boolean; true keeps refresh off and false
                                // turns it back on, and the spinner is closed either way.
                                requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
                                    .setEnableRefresh(!it)
                                requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
                                    .setEnableOverScroll(!it)
                                requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
                                    .finishRefreshing()
                            }, {
                                // Called when the download ends: refresh is turned back on, the
                                // global flag is cleared and the list is reloaded so the row shows
                                // as installed.
                                requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
                                    .setEnableRefresh(true)
                                requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
                                    .setEnableOverScroll(true)
                                GameDownloadManager.downloading = false
                                refreshList()
                            })
                    }, {
                        // If the status request fails, the flag is cleared so another game can be
                        // tapped.
                        ToastUtils.showPlainToast(context, it)
                        GameDownloadManager.downloading = false
                    })
                } else {
                    ToastUtils.showPlainToast(context, "已有游戏在安装中")
                }
            }
        }, { category, pos, item ->
            if (item != null && item.isDone) {
                // Only installed games open the uninstall dialog; its callback marks the row as
                // not installed.
                gameInstaller?.showDialog(category, item) {
                    (gameAdapter.data[pos - 1] as GameItemBean).isDone = false
                    gameAdapter.notifyItemChanged(pos)
                    ToastUtils.showToast(context, "卸载成功")
                }
            }
        })
        // Inflated with no parent, so the layout's root parameters are not applied; InflateParams
        // is suppressed for this call.
        headerView = LayoutInflater.from(context)
            .inflate(R.layout.header_game_list_layout, null, false)
        headerView?.findViewById<View>(R.id.btn_to_club)?.let {
            ViewClickUtils.setClickListener(it) {
                // The club is blocked during a download and while a game launch is marked busy;
                // the busy case gives no message.
                if (GameDownloadManager.downloading) {
                    ToastUtils.showToast(context, "游戏安装中，请稍后")
                    return@setClickListener
                }
                if (sIsBusy) {
                    return@setClickListener
                }
                if (TextUtils.isEmpty(appContext?.userToken)) {
                    startActivity(Intent(activity, LoginChooseActivity::class.java))
                } else {
                    val intent = Intent(context, GameClubNewActivity::class.java)
                    intent.putExtra("is_show_recharge", isRechargeDisplay)
                    startActivity(intent)
                }
            }
        }
        // The header is added before the adapter is set on the RecyclerView.
        gameAdapter.addHeaderView(headerView)
        requireView().findViewById<RecyclerView>(R.id.list_game).adapter = gameAdapter
    }

    /**
     * Runs once from onViewCreated, so setupGameList and bindClicks find their views and the
     * observer has a view lifecycle to use.
     */
    private fun initViews() {
        context?.let {
            gameController = GameActions(it)
            messageController = StartupDataLoader(it)
            gameInstaller = GameDownloadManager(it)
            menuRenderer = MenuLayoutHelper(it)
            horseLampHelper = HorseRunLightScheduler()
            gameListLoader = GameDialogManager(it)
            // Only constructed, not kept; the object is made and then dropped.
            TurnTableApi(it)// 只需构造，不保留实例
        }
        viewModel = ViewModelProviders.of(this, viewModelFactory)[KeFuLoginViewModel::class.java]
        // activity!! throws if the fragment is not attached when this runs.
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
            .setHeaderView(RefreshHeaderView(activity!!))
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
            .setEnableLoadmore(false)
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            RefreshListenerAdapter() {
            // Pulling down reloads the menu, coins and activities (and the list when logged in),
            // and asks MainActivity to check the notice version.
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                loadGameMenu()
                loadCoinsAndActs()
                if (activity is MainActivity) {
                    (activity as MainActivity).checkNoticeVersion()
                }
            }
        })
        setupGameList()
        bindClicks()
        // Polling starts only if the user is logged in at this point; logging in later does not
        // start it until the view is created again.
        startSafeBoxPolling()
        // Until loadGameMenu returns, the top menu shows only the share entry.
        menuRenderer?.run {
            showShareOnly(
                requireView().findViewById<FlexboxLayout>(R.id.top_menu),
                requireView().findViewById<ImageView>(R.id.iv_menu_bg)
            )
        }
    }

    /**
     * When logged out, the screen is reset to a guest view: login cover shown, list emptied, coins
     * shown as zero and both badges hidden.
     */
    private fun updateLoginState() {
        if (TextUtils.isEmpty(appContext?.userToken)) {
            requireView().findViewById<ConstraintLayout>(R.id.container_no_login).visibility =
                View.VISIBLE

            gameAdapter.data.clear()
            gameAdapter.notifyDataSetChanged()

            requireView().findViewById<TextView>(R.id.tv_gamecoin).text = "0万"
            requireView().findViewById<TextView>(R.id.tv_num_act).visibility = View.GONE
            view?.findViewById<TextView>(R.id.tv_safe_box_unread)?.visibility =
                View.INVISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.container_no_login).visibility =
                View.GONE
        }
    }

    /**
     * Every shortcut except the login button opens the login screen when the token is empty.
     */
    private fun bindClicks() {
        ViewClickUtils.setClickListener(requireView().findViewById<FrameLayout>(R.id.btn_jiangli)) {
            if (TextUtils.isEmpty(appContext?.userToken)) {
                startActivity(Intent(activity, LoginChooseActivity::class.java))
            } else {
                startActivity(Intent(activity, RewardGameActivity::class.java))
            }
        }
        ViewClickUtils.setClickListener(requireView().findViewById<LinearLayout>(R.id.btn_gamecoin)) {
            if (TextUtils.isEmpty(appContext?.userToken)) {
                startActivity(Intent(activity, LoginChooseActivity::class.java))
            } else {
                startActivity(Intent(activity, ChoiceRechargeWayActivity::class.java))
            }
        }
        ViewClickUtils.setClickListener(requireView().findViewById<TextView>(R.id.btn_safe_box)) {
            if (TextUtils.isEmpty(appContext?.userToken)) {
                startActivity(Intent(activity, LoginChooseActivity::class.java))
            } else {
                startActivity(Intent(activity, GameSafeBoxActivity::class.java))
            }
        }
        ViewClickUtils.setClickListener(requireView().findViewById<FrameLayout>(R.id.btn_rank)) {
            if (TextUtils.isEmpty(appContext?.userToken)) {
                startActivity(Intent(activity, LoginChooseActivity::class.java))
            } else {
                startActivity(Intent(activity, GameRankActivity::class.java))
            }
        }
        ViewClickUtils.setClickListener(requireView().findViewById<FrameLayout>(R.id.btn_shop)) {
            if (TextUtils.isEmpty(appContext?.userToken)) {
                startActivity(Intent(activity, LoginChooseActivity::class.java))
            } else {
                startActivity(Intent(activity, NewGameGoodListActivity::class.java))
            }
        }
        ViewClickUtils.setClickListener(requireView().findViewById<FrameLayout>(R.id.btn_act)) {
            if (TextUtils.isEmpty(appContext?.userToken)) {
                startActivity(Intent(activity, LoginChooseActivity::class.java))
            } else {
                context?.let { GameNewActListActivity.start(it) }
            }
        }
        ViewClickUtils.setClickListener(requireView().findViewById<TextView>(R.id.btn_email)) {
            if (TextUtils.isEmpty(appContext?.userToken)) {
                startActivity(Intent(activity, LoginChooseActivity::class.java))
            } else {
                startActivity(Intent(activity, GameMsgActivity::class.java))
            }
        }
        // Same flow as shareGame: the loading dialog is shown until the share parameters return.
        ViewClickUtils.setClickListener(requireView().findViewById<FrameLayout>(R.id.btn_share)) {
            if (TextUtils.isEmpty(appContext?.userToken)) {
                startActivity(Intent(activity, LoginChooseActivity::class.java))
            } else {
                LoadingDialog.show(this)
                gameController?.fetchShareParam(2, this) { LoadingDialog.dismiss(this) }
            }
        }
        ViewClickUtils.setClickListener(requireView().findViewById<Button>(R.id.btn_login)) {
            startActivity(Intent(activity, LoginChooseActivity::class.java))
        }
        ViewClickUtils.setClickListener(requireView().findViewById<FrameLayout>(R.id.btn_kefu)) {
            if (TextUtils.isEmpty(appContext?.userToken)) {
                startActivity(Intent(activity, LoginChooseActivity::class.java))
            } else {
                // The member id falls back to "0" when no login bean is present; the result comes
                // back through kefuIdLiveData below.
                viewModel?.loginKf5(activity!!, appContext?.loginBean?.member_id ?: "0")
            }
        }
        // Tied to viewLifecycleOwner, so the observer is removed with the view; on success it
        // opens the KF5 chat, and otherwise it shows the error without closing the screen.
        viewModel?.kefuIdLiveData?.observe(viewLifecycleOwner, Observer<DisplayView<KeFuIdBean>> {
            if (it.success) {
                context?.startActivity(Intent(context, KF5ChatActivity::class.java))
            } else {
                it.error?.let { text -> FragmentHelper.showError(this, text, false) }
            }
        })
    }

    /**
     * Ticks every ten seconds, with the first tick only after ten seconds, on the main thread; the
     * activity's autoDispose converter ends it with the activity.
     */
    private fun startSafeBoxPolling() {
        if (!TextUtils.isEmpty(appContext?.userToken)) {
            Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as AbstractNoNoticeActivity).autoDisposeConverter())
                .subscribe(object : io.reactivex.Observer<Any> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: Any) {
                        // Each tick is a Long counter, passed on to checkSafeBox.
                        checkSafeBox(t as Long)
                    }

                    // Errors are ignored, so once the stream fails polling stops without any
                    // message.
                    override fun onError(e: Throwable) {}
                })
        }
    }

    /**
     * The token is checked again on each tick, so ticks after logout do nothing.
     */
    private fun checkSafeBox(ticket: Long) {// 检查保险箱
        if (!TextUtils.isEmpty(appContext?.userToken)) {
            // 检查转出：与上次保存的转出id比较，提示是否有新的转出
            gameController?.loadBalance {
                // A value above zero that differs from the stored "game_last_safebox_out_id"
                // (default -1) counts as new; for example, 500 against a stored 480 sets the out
                // flag.
                it?.let { box ->
                    if (box.toLong() > 0
                        &&
                        box.toLong() != PreferenceManager.getDefaultSharedPreferences(activity)
                            .getLong("game_last_safebox_out_id", -1)
                    ) {
                        // Only the flag is set here; the badge itself turns visible on the next
                        // updateUi.
                        FragmentHelper.setUnread(this, "game_safe_box_out", true)
                    } else {
                        // Not new (zero, or equal to the stored id): the out flag is cleared, so
                        // the badge now depends only on the in flag.
                        FragmentHelper.setUnread(this, "game_safe_box_out", false)
                        if (!FragmentHelper.isUnread(this, "game_safe_box_in")
                            && !FragmentHelper.isUnread(this, "game_safe_box_out")
                        ) {
                            view?.findViewById<TextView>(R.id.tv_safe_box_unread)
                                ?.visibility =
                                View.INVISIBLE
                        } else {
                            view?.findViewById<TextView>(R.id.tv_safe_box_unread)
                                ?.visibility =
                                View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * The inflated view is attached to no parent here; the fragment host attaches it.
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Boolean
    ): View {
        return LayoutInflater.from(context).inflate(R.layout.frag_game_home, container, false)
    }

    /**
     * Each resume restarts the notice bar, reloads the screen, clears the busy flag, reapplies the
     * login state and resets the page counter.
     */
    override fun onResume() {
        super.onResume()
        loadHorseLamp()
        updateUi()
        sIsBusy = false
        updateLoginState()
        sPage = 1

        // Pop-up dialogs load only when logged in, when they are not suppressed and when nothing
        // is already waiting in the pending queue; the second callback starts a share.
        if (!TextUtils.isEmpty(appContext?.userToken)
                   && !GameDialogManager.suppressed && GameDialogManager.pendingQueue.isEmpty()) {
            gameListLoader?.loadDialogs({}, { shareGame() })
        }

        // The menu is requested again here, after the dialog check.
        loadGameMenu()
    }

    /**
     * The view is inflated by this point, so initViews can look up its children through
     * requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
