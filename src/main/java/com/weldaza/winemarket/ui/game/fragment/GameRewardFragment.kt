/*
 * Shows a pull-to-refresh list of prize logs and lets a logged-in user claim one of three prize
 * tiers by pressing and releasing a tier button. The adapter's touch callbacks go through
 * updateRewardButton. On press it shows how many points are still missing. On release it either
 * hides that hint or asks the view model to claim. The observers in observeViewModel store each
 * prize-log result in prizeLogs and gameIntegral, and the touch handlers later read these as the
 * tier thresholds and the user's points. Login, logout and refresh bus events, onResume,
 * pull-to-refresh and the adapter countdown all lead into refreshRewardView. initViews has to run
 * before observeViewModel because it creates the viewModel and adapter that the observers and
 * listeners use.
 */
package com.weldaza.winemarket.ui.game.fragment

import android.annotation.SuppressLint
import javax.inject.Inject
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.AppState
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.ConfigBean
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.databinding.MessageRefreshBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.api2.ApiUploader
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.dialog.ShareDialog
import com.weldaza.winemarket.ui.game.activity.GameRewardListActivity
import com.weldaza.winemarket.ui.game.activity.GameRewardListDoubleActivity
import com.weldaza.winemarket.ui.game.adapter.RewardListAdapter
import com.weldaza.winemarket.ui.goods.RewardViewModel
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.reward.activity.MyDownPeopleActivity
import com.weldaza.winemarket.ui.reward.activity.WaitOpenListActivity
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean
import com.weldaza.winemarket.ui.share.activity.QRCodeActivity
import com.weldaza.winemarket.ui.startup.StartupDataLoader
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.getLiveData
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.CommonDialog
import com.weldaza.winemarket.widget.MeasuredPopupWindow
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import io.reactivex.functions.Consumer
import org.jetbrains.anko.internals.AnkoInternals
import java.math.BigDecimal

/**
 * viewModelFactory, miscRepository and schedulerProvider are filled by injection. viewModel,
 * popupWindow, adapter and configLoader stay null until initViews runs from onViewCreated.
 */
class GameRewardFragment : BaseFragment(), StartupComponent {
    @JvmField
    @Inject var viewModelFactory: ViewModelProvider.Factory? = null
    private var viewModel: RewardViewModel? = null
    private var binding: MessageRefreshBinding? = null
    private var popupWindow: MeasuredPopupWindow? = null
    /**
     * Holds the latest loaded prize-log data. While it is null, every touch handler uses a
     * threshold of 0 and a p value of 0.
     */
    private var prizeLogs: PrizeLogsDefaultBean? = null
    /**
     * Set from info.prize only when AppUtils.isInteger accepts the string; otherwise it keeps its
     * previous value.
     */
    private var prize: Long = 0
    private var adapter: RewardListAdapter? = null
    private var configLoader: StartupDataLoader? = null

    @Inject lateinit var miscRepository: ApiUploader

    @Inject lateinit var schedulerProvider: SchedulerProvider
    /**
     * The user's game points as a decimal string, parsed with BigDecimal in each touch handler. It
     * starts as "0" and falls back to "0" when a loaded info has no game_integral.
     */
    private var gameIntegral = "0"

    /**
     * Dispatches on the touch action. A press dims the button and may show the shortfall hint; a
     * release restores the button and hands off to updateRewardVisibility. prizetType is only
     * passed along.
     */
    private fun updateRewardButton(myIntegral:BigDecimal, limitt:BigDecimal, action:Int, v:View, prize_type:String, prizetType:Long, tv:TextView){
        when(action){
            MotionEvent.ACTION_DOWN -> {
                // compareTo returns 1 only when limitt is strictly greater. For example, limitt
                // 5000 and myIntegral 3200 show a shortfall of 1800, formatted by
                // AppUtils.formatCompactNumber. Equal values show no hint, and a prize_type
                // outside "1" to "3" never shows one.
                if (limitt.compareTo(myIntegral) == 1) {
                    when (prize_type) {
                        "1" -> {
                            tv.text =
                                String.format(getString(R.string.reward_limit, AppUtils.formatCompactNumber(limitt.subtract(myIntegral).toString())))
                            tv.visibility = View.VISIBLE
                        }

                        "2" -> {
                            tv.text =
                                String.format(getString(R.string.reward_limit,  AppUtils.formatCompactNumber(limitt.subtract(myIntegral).toString())))
                            tv.visibility = View.VISIBLE
                        }
                        "3" -> {
                            tv.text =
                                String.format(getString(R.string.reward_limit,  AppUtils.formatCompactNumber( limitt.subtract(myIntegral).toString())))
                            tv.visibility = View.VISIBLE
                        }
                    }
                }
                // Dimming happens on every press, whether or not the hint was shown.
                v.alpha = 0.5f
            }
            MotionEvent.ACTION_UP -> {
                v.alpha = 1f
                updateRewardVisibility(myIntegral, limitt, prize_type, prizetType, tv)
            }
            // A cancelled gesture, such as a finger sliding off the button, restores the button
            // and hides the hint without claiming.
            MotionEvent.ACTION_CANCEL -> {
                v.alpha = 1f
                tv.visibility = View.GONE
            }
        }
    }

    /**
     * Called on release. prizetType is accepted but not read here.
     */
    private fun updateRewardVisibility(
        myIntegral: BigDecimal,
        limitt: BigDecimal,
        prize_type: String,
        prizetType: Long,
        tv: TextView
    ) {
        // Uses the same strict comparison as the press. Below the threshold the hint is hidden and
        // nothing is sent. At or above it, claimPrize receives the tier string, and the outcome
        // arrives through claimResult.
        if (limitt.compareTo(myIntegral) == 1) {
            when (prize_type) {
                "1" -> {
                    tv.visibility = View.GONE
                }

                "2" -> {
                    tv.visibility = View.GONE
                }
                "3" -> {
                    tv.visibility = View.GONE
                }
            }

        } else {
            viewModel?.claimPrize(prize_type)
        }

        // A new MediaPlayer is created on each release, and the sound plays whether or not a claim
        // was sent.
        val mediaPlayer = MediaPlayer()
        AppUtils.playRewardSound(activity, mediaPlayer)
    }

    /**
     * Turns a layout dimension into a measure spec: WRAP_CONTENT becomes UNSPECIFIED and any other
     * value becomes EXACTLY. The size is whatever getSize keeps of the dimension's size bits.
     */
    private fun toMeasureSpec(dimension:Int) : Int {
        val mode = if (dimension == ViewGroup.LayoutParams.WRAP_CONTENT)
            View.MeasureSpec.UNSPECIFIED
        else
            View.MeasureSpec.EXACTLY;

        var size =View.MeasureSpec.getSize(dimension);

        return  View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    private fun observeEvents() {
        // On a success value, each of the three channels refreshes the list and then overwrites
        // the value. Because LiveData replays its latest value to a new observer, this keeps the
        // same success from being delivered and refreshed again when the view is recreated.
        LiveDataBus.getInstance().getLiveData(
            BroadcastActions.loginAction,
            String::class.java
        ).observe(
            viewLifecycleOwner
        ) { str: String? ->
            if (str == ResultStatus.successValue) {
                refreshRewardView()
                LiveDataBus.getInstance().getLiveData<String?>(BroadcastActions.loginAction)
                    .postValue("")
            }
        }
        LiveDataBus.getInstance().getLiveData(
            BroadcastActions.logoutAction,
            String::class.java
        ).observe(
            viewLifecycleOwner
        ) { str: String? ->
            if (str == ResultStatus.successValue) {
                refreshRewardView()
                LiveDataBus.getInstance().getLiveData<String?>(BroadcastActions.logoutAction)
                    .postValue("")
            }
        }
        LiveDataBus.getInstance().getLiveData(
            BroadcastActions.refreshAction,
            String::class.java
        ).observe(
            viewLifecycleOwner
        ) { str: String? ->
            if (str == ResultStatus.successValue) {
                refreshRewardView()
                LiveDataBus.getInstance().getLiveData<String?>(BroadcastActions.refreshAction)
                    .postValue("")
            }
        }
    }

    private fun observeViewModel() {
        // clearGame is requested only when loginBean is present, while loadPrizeLogs is requested
        // either way. The observers registered below pick up the results of both calls.
        if (appContext?.loginBean != null){
            viewModel?.clearGame()
        }
        viewModel?.loadPrizeLogs()
        viewModel?.clearResult?.observe(viewLifecycleOwner) { result ->
            // The empty success posted as a reset below carries nothing to handle.
            if (result.success && result.successinfo == "") return@observe
            // A success refreshes the list and shows a toast only when the message is non-empty. A
            // failure without a throwable is dropped silently.
            if (result.success) {
                if (!result.successinfo.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), result.successinfo, Toast.LENGTH_SHORT)
                        .show()
                }
                refreshRewardView()
            } else {
                val throwable = result.error
                if (throwable != null) {
                    FragmentHelper.showError(this, throwable)
                }
            }
            // Resetting to an empty success stops the same result from being handled again when an
            // observer re-attaches to this LiveData.
            viewModel?.clearResult?.postValue(DisplayView.successInfo(""))
        }
        viewModel?.claimResult?.observe(viewLifecycleOwner) { result ->
            // The empty success posted as a reset below carries nothing to handle.
            if (result.success && result.successinfo == "") return@observe
            if (result.success) {
                // Unlike clearResult, a successful claim whose message is null neither refreshes
                // the list nor broadcasts to the goods detail screen.
                if (!result.successinfo.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), result.successinfo, Toast.LENGTH_SHORT)
                        .show()
                    refreshRewardView()
                    // Posts success on refreshGoodDetailAction so that observers of that channel
                    // elsewhere can reload.
                    LiveDataBus.getInstance().getLiveData<String?>(BroadcastActions.refreshGoodDetailAction)
                        .postValue(ResultStatus.successValue)
                }
            } else {
                val throwable = result.error
                if (throwable != null) {
                    FragmentHelper.showError(this, throwable)
                }
            }
            // Same reset as for clearResult.
            viewModel?.claimResult?.postValue(DisplayView.successInfo(""))
        }
        // Every result, success or failure, ends the pull-to-refresh animation before anything
        // else.
        viewModel?.prizeLogs?.observe(viewLifecycleOwner) { result ->
            requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
                .finishRefreshing()
            if (result.success) {
                val data = result.data
                if (data != null) {
                    adapter?.setPrizeLogs(data)
                    var str = data.info?.prize
                    // A null prize is checked as "0" and stored as 0. A string that isInteger
                    // rejects leaves prize at its earlier value.
                    if (AppUtils.isInteger(str ?: "0")){
                        prize = str?.toLong() ?: 0
                    }
                    // The touch handlers read these two fields: prizeLogs supplies cq1 to cq3 and
                    // p1 to p3, and gameIntegral supplies the user's points.
                    prizeLogs = data
                    gameIntegral = data.info?.game_integral  ?: "0"
                }
            } else {
                val throwable = result.error
                if (throwable != null) {
                    FragmentHelper.showError(this, throwable)
                }
            }
        }
        // This stream is not reset after handling, unlike clearResult and claimResult, and every
        // success shows a toast and refreshes the list.
        viewModel?.actionMessage?.observe(viewLifecycleOwner) { result ->
            requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishRefreshing()
            if (result.success) {
                Toast.makeText(requireActivity(), result.successinfo, Toast.LENGTH_SHORT)
                    .show()
                refreshRewardView()
            } else {
                val throwable = result.error
                if (throwable != null) {
                    FragmentHelper.showError(this, throwable)
                }
            }
        }
        observeEvents()
    }

    /**
     * Uses activity!! several times, so it needs the fragment to be attached. setupListeners runs
     * at the end, once the adapter exists.
     */
    private fun initViews() {
        configLoader = context?.let { StartupDataLoader(it) }
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(
            RewardViewModel::class.java
        )
        // Binds a default bean. Loaded prize logs go to the adapter and the fields, not to this
        // binding variable.
        binding?.prizeLogs = PrizeLogsDefaultBean()
        popupWindow = MeasuredPopupWindow(
            activity!!
        )
        // Measures the popup content before it is shown, converting the popup's width and height
        // through toMeasureSpec.
        popupWindow?.contentView?.measure(toMeasureSpec(popupWindow!!.width), toMeasureSpec(popupWindow!!.height))
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
            .setHeaderView(RefreshHeaderView(activity!!))
        // Load-more is disabled, so the list reloads only from the header pull.
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setEnableLoadmore(false)
        adapter = RewardListAdapter(activity!!)
        val linearLayoutManager = CLinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rlv_reward).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rlv_reward).adapter =
            adapter

        //listener
        setupListeners()
    }

    /**
     * Login state decides both visibility and loading. With loginBean, the refresh layout is shown
     * and prize logs are requested; without it, the layout is hidden and no request is made. The
     * safe calls on view cover the case where no view exists.
     */
    private fun refreshRewardView() {
        if (appContext?.loginBean != null) {
            view?.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.visibility =
                View.VISIBLE
            viewModel?.loadPrizeLogs()
        } else {
            view?.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.visibility =
                View.GONE
        }
    }

    /**
     * Inflates fragment_reward without attaching it to viewGroup and keeps only the binding. Later
     * code reaches child views through requireView().
     */
    override fun createView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Boolean
    ): View? {
        binding = DataBindingUtil.inflate<MessageRefreshBinding>(
            layoutInflater,
            R.layout.fragment_reward,
            viewGroup,
            false
        )
        return binding?.root
    }

    /**
     * Shows the not-logged-in toast and opens LoginChooseActivity with no extras.
     */
    fun showLoginPrompt() {
        Toast.makeText(requireActivity(), getString(R.string.no_login), Toast.LENGTH_SHORT)
            .show()
        AnkoInternals.internalStartActivity(
            requireActivity(),
            LoginChooseActivity::class.java,
            emptyArray()
        )
    }

    /**
     * The adapter countdown is stopped in onDestroy, not in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter?.stopCountDown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each resume re-checks the login state and, when logged in, reloads the prize logs.
     */
    override fun onResume() {
        super.onResume()
        refreshRewardView()
    }

    /**
     * Views and the view model are set up before the observers are attached, because the observers
     * call through viewModel and adapter.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        CommonDialog(activity)
        initViews()
        observeViewModel()
    }

    /**
     * Connects pull-to-refresh and the adapter callbacks. The silver, diamond and gold clicks open
     * list screens, the touches go to updateRewardButton, and share and invite open other
     * activities.
     */
    fun setupListeners() {
        requireView().findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(
            object : RefreshListenerAdapter() {
                override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                    super.onRefresh(refreshLayout)
                    refreshRewardView()
                }
            }
        )
        adapter?.setListener(object : RewardListAdapter.OnRewardClickListener {
            override fun onSilverClick() {
                GameRewardListActivity.start(activity!!, GameRewardListActivity.getRewardTypeDefault())
            }

            override fun onDiamondClick() {
                GameRewardListActivity.start(activity!!, GameRewardListActivity.getRewardTypeAll())
            }

            override fun onGoldClick() {
                GameRewardListDoubleActivity.launch(
                    activity!!,
                    GameRewardListDoubleActivity.getPrizeType()
                )
            }

            // When the adapter's countdown ends, a logged-in user's game is cleared, then
            // refreshRewardView repeats the same visibility choice and reloads the prize logs.
            override fun onCountDownFinished() {
                if (appContext?.loginBean != null) {
                    view?.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.visibility =
                        View.VISIBLE
                    viewModel?.clearGame()
                } else {
                    view?.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.visibility =
                        View.GONE
                }
                refreshRewardView()
            }

            // Silver uses prize type "1" with threshold cq1 and p1; gold and diamond below use "2"
            // with cq2 and p2, and "3" with cq3 and p3. BigDecimal throws NumberFormatException if
            // gameIntegral is not a decimal string.
            override fun onSilverTouch(view: View, message: MotionEvent, tv: TextView) {
                var action = message?.action
                var myIntegral = BigDecimal(gameIntegral)
                var limitt = BigDecimal(prizeLogs?.info?.cq1 ?: 0L)
                var prize_type = "1"
                updateRewardButton(
                    myIntegral,
                    limitt,
                    action!!,
                    view!!,
                    prize_type,
                    prizeLogs?.info?.p1 ?: 0,
                    tv
                )
            }

            override fun onGoldTouch(view: View, message: MotionEvent, tv: TextView) {
                var action = message?.action
                var myIntegral = BigDecimal(gameIntegral)
                var limitt = BigDecimal(prizeLogs?.info?.cq2 ?: 0L)
                var prize_type = "2"
                updateRewardButton(
                    myIntegral,
                    limitt,
                    action!!,
                    view!!,
                    prize_type,
                    prizeLogs?.info?.p2 ?: 0,
                    tv
                )
            }

            override fun onDiamondTouch(view: View, message: MotionEvent, tv: TextView) {
                var action = message?.action
                var myIntegral = BigDecimal(gameIntegral)
                var limitt = BigDecimal(prizeLogs?.info?.cq3 ?: 0L)
                var prize_type = "3"
                updateRewardButton(
                    myIntegral,
                    limitt,
                    action!!,
                    view!!,
                    prize_type,
                    prizeLogs?.info?.p3 ?: 0,
                    tv
                )
            }

            // For a logged-in user, shows a loading dialog while share images of type 2 are
            // fetched on the io scheduler. The result is handled on the main thread, where the
            // dialog is dismissed on both success and error. Without a login, it falls back to
            // showLoginPrompt.
            @SuppressLint("CheckResult")
            override fun onShareClick() {
                if (appContext?.loginBean != null) {
                    LoadingDialog.show(this@GameRewardFragment, false)

                    ResponseUnwrapper.unwrapData(
                        miscRepository.getShareDefaultImages(2)
                    ).subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.mainThread())
                        .subscribe(Consumer { data ->
                            LoadingDialog.dismiss(this@GameRewardFragment)
                            ShareDialog.show(
                                this@GameRewardFragment, data, object : ShareDialog.ShareDialogListener {
                                    override fun onItemSelected(
                                        shareDialog: ShareDialog,
                                        position: Int
                                    ) {
                                        shareDialog.dismissAllowingStateLoss()
                                        val intent = Intent(context, QRCodeActivity::class.java)
                                        // QRCodeActivity receives a one-based index, so the first
                                        // dialog item sends index 1, together with type 2.
                                        intent.putExtra("index", position + 1)
                                        intent.putExtra("type", 2)
                                        startActivity(intent)
                                    }
                                })
                        }, Consumer { throwable ->
                            LoadingDialog.dismiss(this@GameRewardFragment)
                            FragmentHelper.showError(this@GameRewardFragment, throwable)
                        }
                        )
                } else {
                    showLoginPrompt()
                }
            }

            // Opens MyDownPeopleActivity with type 2 and, unlike sharing, does not check login.
            override fun onInvitedClick() {
                val inten = Intent(activity, MyDownPeopleActivity::class.java)
                inten.putExtra("type", 2)
                startActivity(inten)
            }

            override fun onWaitOpenClick() {
                WaitOpenListActivity.start(activity!!, WaitOpenListActivity.waitOpenType)
            }
        })
    }

    /**
     * Each time the fragment becomes visible, the config is fetched again. AppState.isEnabled is
     * true only when allow_refund is "1"; any other value, a null bean or a failed fetch sets it
     * false. The adapter is redrawn only after a successful fetch.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                //检查当前是否为游戏可回购状态
                if (configLoader == null) {
                    // configLoader is still null when this runs before initViews or without a
                    // context, so it is created here when missing.
                    configLoader = context?.let { StartupDataLoader(it) }
                }
                configLoader?.fetchConfig(onSuccess = { configBean: ConfigBean? ->
                    when (configBean?.allow_refund) {
                        "1" -> {
                            AppState.isEnabled = true
                        }

                        else -> {
                            AppState.isEnabled = false
                        }
                    }
                    //更新显示
                    adapter?.notifyDataSetChanged()
                }, onFailure = {
                    AppState.isEnabled = false
                })
            } catch (e: Exception) {
                // An exception thrown while starting the fetch is printed and otherwise ignored,
                // leaving AppState.isEnabled unchanged.
                e.printStackTrace()
            }
        }
    }
}
