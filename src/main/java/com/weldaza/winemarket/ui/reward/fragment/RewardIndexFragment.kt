/*
 * Shows the reward screen: a pull-to-refresh list of prize logs, with touch and click handling for
 * the prize buttons, sharing, and withdrawal. onViewCreated runs initViews, which builds the view
 * models, popup, refresh header, adapter and listeners. It then runs observeViewModels, which
 * registers observers and starts a refresh. Each refresh goes through updateLoginState to
 * loadPrizeLogsSignal; a successful signal then loads the default prize logs. Those logs fill
 * prizeLogs, prizeAmount and integral, which the touch handlers and the withdraw dialog read
 * later. Bus events, resume, countdown end and successful claims all lead back to
 * updateLoginState.
 */
package com.weldaza.winemarket.ui.reward.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.winemarket.AppState
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.api2.ApiUploader
import com.weldaza.winemarket.databinding.MessageRefreshBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.model.viewmodel.MessageViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.dialog.ShareDialog
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.mine.view.MyCoinDetailActivity
import com.weldaza.winemarket.ui.mine.view.WineCoinHistoryActivity
import com.weldaza.winemarket.ui.reward.activity.CashToCardActivity
import com.weldaza.winemarket.ui.reward.activity.MyDownPeopleActivity
import com.weldaza.winemarket.ui.reward.activity.RewardListActivity
import com.weldaza.winemarket.ui.reward.activity.RewardListDoubleActivity
import com.weldaza.winemarket.ui.reward.activity.WaitOpenListActivity
import com.weldaza.winemarket.ui.reward.adapter.RewardInfoAdapter
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean
import com.weldaza.winemarket.ui.reward.RewardViewModel
import com.weldaza.winemarket.ui.share.activity.QRCodeActivity
import com.weldaza.winemarket.ui.share.model.ShareDefaultParam
import com.weldaza.winemarket.ui.startup.StartupDataLoader
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.widget.ActivityWidget
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.MeasuredPopupWindow
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.weldaza.winemarket.widget.RewardDialog
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_reward.*
import org.jetbrains.anko.support.v4.startActivity
import java.math.BigDecimal
import javax.inject.Inject

/**
 * viewModelFactory, miscRepository and schedulerProvider arrive by field injection; the two
 * lateinit fields throw if they are read before they are set.
 */
class RewardIndexFragment : BaseFragment(), StartupComponent {

    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Scoped to this fragment in initViews, while messageViewModel is taken from the activity, so
     * its unread count is shared with anything else that asks the same activity for it.
     */
    private var rewardViewModel: RewardViewModel? = null

    private var messageViewModel: MessageViewModel? = null

    private var binding: MessageRefreshBinding? = null

    private var popupWindow: MeasuredPopupWindow? = null

    /**
     * prizeLogs holds the last successful default-logs data; the touch handlers read the cq and p
     * thresholds from it, and fall back to 0 while it is null.
     */
    private var prizeLogs: PrizeLogsDefaultBean? = null
    /**
     * Starts at 0, so a withdraw dialog opened before the first load shows a zero balance. It is
     * only overwritten when the loaded prize string is an integer.
     */
    private var prizeAmount: Long = 0

    private var rewardAdapter: RewardInfoAdapter? = null

    /**
     * Created in initViews, or lazily in setUserVisibleHint if that runs first; it stays null when
     * there is no context.
     */
    private var loadingDialog: StartupDataLoader? = null

    @Inject
    lateinit var miscRepository: ApiUploader
    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * Kept as a string and turned into a BigDecimal on every touch, so it must hold a decimal
     * number string.
     */
    private var integral = "0"

    /**
     * Runs on touch-up. When the requirement cq is above the points p1, the shortfall text is
     * hidden for prize codes "1" to "3" and nothing is requested; otherwise a claim for that prize
     * is sent. For example, p1=50 and cq=100 only hides the text, while p1=120 and cq=100 calls
     * loadPrizeGet. The sound plays in both cases.
     */
    private fun refreshRewardState(p1: BigDecimal, cq: BigDecimal, prize: String, prizeId: Long, view: TextView) {
        if (cq > p1) {
            if ("1" == prize || "2" == prize || "3" == prize) {
                view.visibility = View.GONE
            }
        } else {
            rewardViewModel?.loadPrizeGet(prize)
        }
        AppUtils.playRewardSound(activity, MediaPlayer())
    }

    /**
     * what is a MotionEvent action: 0 is down, 1 is up and 3 is cancel. Any other action, such as
     * move (2), changes nothing.
     */
    private fun updateRewardButton(p1: BigDecimal, cq: BigDecimal, what: Int, view: View, prize: String, prizeId: Long, view1: TextView) {
        when (what) {
            0 -> {
                // On press with too few points, the shortfall cq minus p1 is formatted into the
                // limit string. For example, cq=100 and p1=30 shows the text built from "70". Each
                // of the three prize codes does the same; any other code leaves the text alone,
                // but the button is still dimmed.
                if (cq > p1) {
                    if ("1" == prize) {
                        view1.text =  String.format(getString(R.string.reward_limit, AppUtils.formatCompactNumber(cq.subtract(p1).toString())))
                        view1.visibility = View.VISIBLE
                    } else if ("2" == prize) {
                        view1.text =   String.format(getString(R.string.reward_limit, AppUtils.formatCompactNumber(cq.subtract(p1).toString())))
                        view1.visibility = View.VISIBLE
                    } else if ("3" == prize) {
                        view1.text =  String.format(getString(R.string.reward_limit, AppUtils.formatCompactNumber(cq.subtract(p1).toString())))
                        view1.visibility = View.VISIBLE
                    }
                }
                view.alpha = 0.5f
            }
            1 -> {
                view.alpha = 1.0f
                refreshRewardState(p1, cq, prize, prizeId, view1)
            }
            // A cancelled touch restores full opacity and hides the shortfall text without
            // claiming, unlike touch-up.
            3 -> {
                view.alpha = 1.0f
                view1.visibility = View.GONE
            }
        }
    }

    /**
     * Turns a popup dimension into a measure spec. WRAP_CONTENT becomes UNSPECIFIED so the content
     * measures to its own size; any other value is used as an EXACTLY size.
     */
    private fun makeMeasureSpec(size: Int): Int {
        return View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(size),
                when (size) {
                    WindowManager.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.UNSPECIFIED
                    else -> View.MeasureSpec.EXACTLY
                }
        )
    }

    /**
     * Each reward event, on a success value, reloads through updateLoginState and then posts an
     * empty string. The empty string is ignored when it comes back, and a success value is not
     * handled a second time.
     */
    private fun observeMessageEvents() {
        LiveDataBus.getInstance().getLiveData(BroadcastActions.rewardRefreshEvent, String::class.java).observe(viewLifecycleOwner,
                Observer {
                    if (it == ResultStatus.success) {
                        updateLoginState()
                        LiveDataBus.getInstance().getLiveData(BroadcastActions.rewardRefreshEvent).postValue("")
                    }
                })

        LiveDataBus.getInstance().getLiveData(BroadcastActions.rewardReloadEvent, String::class.java).observe(viewLifecycleOwner,
                Observer {
                    if (it == ResultStatus.success) {
                        updateLoginState()
                        LiveDataBus.getInstance().getLiveData(BroadcastActions.rewardReloadEvent).postValue("")
                    }
                })

        LiveDataBus.getInstance().getLiveData(BroadcastActions.rewardUpdateEvent, String::class.java).observe(viewLifecycleOwner,
                Observer {
                    if (it == ResultStatus.success) {
                        updateLoginState()
                        LiveDataBus.getInstance().getLiveData(BroadcastActions.rewardUpdateEvent).postValue("")
                    }
                })

        // Only refreshes the unread count; it does not reload the prize logs.
        LiveDataBus.getInstance().getLiveData(BroadcastActions.messageCountEvent, String::class.java).observe(viewLifecycleOwner,
                Observer {
                    if (it == ResultStatus.success) {
                        messageViewModel?.messageUnreadCount()
                    }
                })
    }

    private fun observeViewModels() {
        // The first step of a refresh. Stopping the refresh animation here ends the spinner even
        // when the step fails; on success the second request, loadPrizeLogsDefault, is issued.
        rewardViewModel?.prizeLogsSignal?.observe(viewLifecycleOwner, Observer {
            refreshLayout.finishRefreshing()
            if (it.success) {
                rewardViewModel?.loadPrizeLogsDefault()
            }else{
                it.error?.run {
                    FragmentHelper.showError(this@RewardIndexFragment, this, false)
                }
            }

        })

        rewardViewModel?.prizeGame?.observe(viewLifecycleOwner, Observer {
            when {
                it.success -> {
                    // A success with no message still reloads, but shows no toast.
                    if ((it.successinfo?.length ?: 0) > 0) {
                        Toast.makeText(requireActivity(), it.successinfo, Toast.LENGTH_SHORT).show()
                    }
                    updateLoginState()
                }
                else -> {
                    it.error?.run {
                        FragmentHelper.showError(this@RewardIndexFragment, this)
                    }
                }
            }
            // The handled value is replaced by an empty one once; the empty one is not replaced again.
            if (!(it.success && it.successinfo.isNullOrEmpty())) rewardViewModel?.prizeGame?.postValue(DisplayView.successInfo(""))

        })

        // The unread count goes straight into the layout's data-binding variable.
        messageViewModel?.messageUnReadBean?.observe(viewLifecycleOwner, Observer {
            when {
                it.success -> {
                    binding?.unReadMessage = it.data
                }
                else -> {
                    it.error?.run {
                        FragmentHelper.showError(this@RewardIndexFragment, this)
                    }
                }
            }
        })

        // Withdraw success is acted on only when it carries a message. This also skips the empty
        // success posted right after, so the reset does not loop. The bus event tells other
        // observers of prizeWithdrawEvent that a withdrawal succeeded.
        rewardViewModel?.prizeWithdraw?.observe(viewLifecycleOwner, Observer {
            when {
                it.success -> {
                    if (!it.successinfo.isNullOrEmpty()) {
                        Toast.makeText(requireActivity(), it.successinfo, Toast.LENGTH_SHORT).show()
                        updateLoginState()
                        LiveDataBus.getInstance().getLiveData(BroadcastActions.prizeWithdrawEvent).postValue(ResultStatus.success)
                    }
                }
                else -> {
                    it.error?.run {
                        FragmentHelper.showError(this@RewardIndexFragment, this)
                    }
                }
            }
            // The handled value is replaced by an empty one once; the empty one is not replaced again.
            if (!(it.success && it.successinfo.isNullOrEmpty())) rewardViewModel?.prizeWithdraw?.postValue(DisplayView.successInfo(""))
        })

        // The second step of a refresh. It feeds the adapter and caches the values later used by
        // the touch handlers and the withdraw dialog.
        rewardViewModel?.prizeLogsDefault?.observe(viewLifecycleOwner, Observer {
            refreshLayout.finishRefreshing()
            when {
                it.success -> {
                    when {
                        it.data != null -> {
                            rewardAdapter?.setPrizeLogs(it.data)
                            val prize = it.data?.info?.prize ?: "0"
                            // A non-integer prize such as "12.5" leaves prizeAmount at its
                            // previous value, since toLong would not accept it.
                            if (AppUtils.isInteger(prize)) {
                                prizeAmount = (it.data?.info?.prize ?: "0").toLong()
                            }
                            prizeLogs = it.data
                            val integer = it.data?.info?.integral ?: "0"
                            // A missing integral resets the points to "0" instead of keeping the
                            // old value.
                            integral = integer
                        }
                    }
                }
                else -> {
                    it.error?.run {
                        FragmentHelper.showError(this@RewardIndexFragment, this)
                    }
                }
            }
        })

        // A successful claim toasts the server message and reloads, so the thresholds and points
        // shown reflect the claim.
        rewardViewModel?.prizeGet?.observe(viewLifecycleOwner, Observer {
            refreshLayout.finishRefreshing()
            when {
                it.success -> {
                    Toast.makeText(requireActivity(), it.successinfo, Toast.LENGTH_SHORT).show()
                    updateLoginState()
                }
                else -> {
                    it.error?.run {
                        FragmentHelper.showError(this@RewardIndexFragment, this)
                    }
                }
            }
        })

        // Runs after setupListeners, which initViews has already called, so startRefresh fires the
        // refresh listener and the first updateLoginState.
        observeMessageEvents()
        refreshLayout.startRefresh()
    }

    private fun initViews() {
        // StartupDataLoader needs a context, so it stays null if the fragment is detached.
        loadingDialog = context?.let { StartupDataLoader(it) }
        rewardViewModel = ViewModelProviders.of(this, viewModelFactory).get(RewardViewModel::class.java)
        messageViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MessageViewModel::class.java)
        // An empty bean gives the layout bindings a non-null object before the first load returns.
        binding?.prizeLogs = PrizeLogsDefaultBean()
        popupWindow = MeasuredPopupWindow(activity!!)
        // The popup content is measured up front, using its configured width and height.
        popupWindow?.contentView?.let {
            it.measure(
                    makeMeasureSpec(popupWindow!!.width), makeMeasureSpec(popupWindow!!.height)
            )
        }
        refreshLayout.setHeaderView(RefreshHeaderView(activity!!))
        // Only pull-down refresh is used; the list does not page.
        refreshLayout.setEnableLoadmore(false)
        rewardAdapter = RewardInfoAdapter(activity!!)
        val manager = CLinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        rlv_reward.layoutManager = manager
        rlv_reward.adapter = rewardAdapter
        // Must follow the adapter creation, because setupListeners attaches the action listener to
        // rewardAdapter.
        setupListeners()
    }

    /**
     * With no loginBean the list is hidden and no request is made. Safe calls on refreshLayout
     * avoid touching the synthetic view after it is gone.
     */
    private fun updateLoginState() {
        when {
            appContext?.loginBean != null -> {
                refreshLayout?.visibility = View.VISIBLE
                rewardViewModel?.loadPrizeLogsSignal()
                messageViewModel?.messageUnreadCount()
            }
            else -> {
                refreshLayout?.visibility = View.GONE
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {

        // Inflated through data binding, and the binding is kept so the prizeLogs and
        // unReadMessage variables can be set later. The attachToRoot argument is not used.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reward, container, false)
        return binding?.root
    }

    /**
     * Shows the not-logged-in toast, then opens the login chooser.
     */
    fun navigateToLogin() {
        Toast.makeText(requireActivity(), getString(R.string.no_login), Toast.LENGTH_SHORT).show()
        startActivity<LoginChooseActivity>()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the adapter's countdown when the fragment is destroyed.
        rewardAdapter?.cancelCountDown()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, which also covers returning from login or from the reward
        // sub-screens.
        updateLoginState()
    }

    /**
     * initViews must run before observeViewModels. The observers use rewardViewModel through safe
     * calls, so nothing would be observed if it were still null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityWidget(activity)
        initViews()
        observeViewModels()
    }

    fun setupListeners() {
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                updateLoginState()
            }
        })
        rewardAdapter?.setListener(object : RewardInfoAdapter.OnRewardActionListener {
            override fun onInvitedClick() {
                startActivity<MyDownPeopleActivity>()
            }

            // Gold pairs prize code "2" with threshold cq2 and p2. Silver uses "1", cq1 and p1;
            // diamond uses "3", cq3 and p3. All three compare against the same integral points.
            override fun onGoldTouch(view: View?, event: MotionEvent?, view1: TextView) {
                val integer = event?.action
                val p1 = BigDecimal(integral)
                val cq = BigDecimal(prizeLogs?.info?.cq2 ?: 0L)
                updateRewardButton(p1, cq, integer!!, view!!, "2", prizeLogs?.info?.p2 ?: 0, view1)
            }

            override fun onGoldClick() {
                RewardListDoubleActivity.launch(activity!!, RewardListDoubleActivity.prizeType)
            }

            override fun onSilverTouch(view: View?, event: MotionEvent?, view1: TextView) {
                val integer = event?.action
                val p1 = BigDecimal(integral)
                val cq = BigDecimal(prizeLogs?.info?.cq1 ?: 0L)
                updateRewardButton(p1, cq, integer!!, view!!, "1", prizeLogs?.info?.p1 ?: 0, view1)
            }

            override fun onSilverClick() {
                RewardListActivity.startActivity(activity!!, RewardListActivity.getFirstPrizeType())
            }

            override fun onDiamondTouch(view: View?, event: MotionEvent?, view1: TextView) {
                val integer = event?.action
                val p1 = BigDecimal(integral)
                val cq = BigDecimal(prizeLogs?.info?.cq3 ?: 0L)
                updateRewardButton(p1, cq, integer!!, view!!, "3", prizeLogs?.info?.p3 ?: 0, view1)
            }

            override fun onDiamondClick() {
                RewardListActivity.startActivity(activity!!, RewardListActivity.getSecondPrizeType())
            }

            // When the adapter's countdown ends, the screen reloads so the new prize state is
            // fetched.
            override fun onCountDownEnd() {
                updateLoginState()
            }

            override fun onWaitOpenCheck() {
                WaitOpenListActivity.start(activity!!, WaitOpenListActivity.waitOpenType)
            }

            // Only for logged-in users. Share images are fetched with argument 1 on the io
            // scheduler and handled on the main thread. The loading dialog is dismissed on both
            // success and error. The returned Disposable is not kept, hence the CheckResult
            // suppression.
            @SuppressLint("CheckResult")
            override fun onShareClick() {
                if (appContext?.loginBean != null) {
                    LoadingDialog.show(this@RewardIndexFragment)
                    ResponseUnwrapper.unwrapData(miscRepository.getShareDefaultImages(1))
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.mainThread())
                            .subscribe(Consumer<ShareDefaultParam> {
                                LoadingDialog.dismiss(this@RewardIndexFragment)
                                ShareDialog.show(this@RewardIndexFragment, it, object : ShareDialog.ShareDialogListener {
                                    // The zero-based choice is passed as a one-based "index" to
                                    // QRCodeActivity, together with "type" 1.
                                    override fun onItemSelected(k1: ShareDialog, i: Int) {
                                        k1.dismissAllowingStateLoss()
                                        val intent = Intent(this@RewardIndexFragment.context, QRCodeActivity::class.java)
                                        intent.putExtra("index", i + 1)
                                        intent.putExtra("type", 1)
                                        this@RewardIndexFragment.startActivity(intent)
                                    }

                                })
                            }, Consumer {
                                LoadingDialog.dismiss(this@RewardIndexFragment)
                                FragmentHelper.showError(this@RewardIndexFragment, it)
                            })
                } else {
                    navigateToLogin()
                }
            }

            override fun onToCashClick() {
                startActivity<CashToCardActivity>()
            }

            override fun onWineCoinMineClick() {
                startActivity<WineCoinHistoryActivity>()
            }

            override fun onWineCoinClick() {
                // Opens a withdraw dialog whose balance is the cached prizeAmount. Confirming
                // requests a withdrawal of the entered value and dismisses the dialog if it is
                // still showing.
                val dialogBuilder = RewardDialog.RewardDialogBuilder(activity!!)
                dialogBuilder.setBalance(prizeAmount)
                dialogBuilder.setConfirmListener(object : RewardDialog.RewardDialogBuilder.OnRewardConfirmListener {
                    override fun onConfirm(`val`: Long, dialog: Dialog?) {
                        rewardViewModel?.loadPrizeWithdraw(`val`.toString())
                        if (dialog != null && dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                })
                // Caps the typed amount at the smaller of prizeAmount and
                // AppConfig.largeAmountLimit. For example, with prizeAmount 5000, a limit of 2000
                // and 3000 typed, the text becomes "2000" and the cursor moves to its end.
                dialogBuilder.setAmountListener { editText, amount ->
                    val cap = if (prizeAmount > AppConfig.largeAmountLimit) {
                        AppConfig.largeAmountLimit
                    } else {
                        prizeAmount
                    }
                    if (amount > cap) {
                        editText.setText(cap.toString())
                        editText.setSelection(editText.length())
                    }
                }
                val dialog = dialogBuilder.build()
                dialog?.show()
            }

            override fun onIntegralClick() {
                startActivity<MyCoinDetailActivity>()
            }
        })
    }

    /**
     * Each time the fragment becomes visible, the config is fetched. AppState.enabled becomes true
     * only when allow_refund is "1", and the adapter is redrawn so it picks up the flag. On
     * failure the flag becomes false; any exception thrown here is caught and printed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                if (loadingDialog == null) {
                    loadingDialog = context?.let { StartupDataLoader(it) }
                }
                loadingDialog?.fetchConfig({
                    val enabled = "1" == it?.allow_refund
                    AppState.enabled = enabled
                    rewardAdapter?.notifyDataSetChanged()
                }, {
                    AppState.enabled = false
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
