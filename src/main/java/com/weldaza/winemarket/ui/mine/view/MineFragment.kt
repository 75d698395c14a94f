/*
 * Shows the account tab and sends its many entries to other screens, most of them only after a
 * login check on appContext.loginBean. onViewCreated builds the view models and click handlers;
 * then observeLiveData wires observers and starts a refresh whose listener calls loadData, which
 * requests the profile, cart list, unread count and refund config. Results come back through
 * LiveData observers that bind into UserCenterBinding. Login, logout and profile changes arrive
 * over LiveDataBus, and cart changes over EventBus, and each of them triggers a reload. The refund
 * flag from the config is stored in AppState.enabled and decides both the return entry's label and
 * what tapping it does.
 */
package com.weldaza.winemarket.ui.mine.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.weldaza.winemarket.AppState
import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.bean.KeFuIdBean
import com.weldaza.winemarket.bean.MessageUnReadBean
import com.weldaza.winemarket.bean.UserInfoBean
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.click.singleClick
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.databinding.UserCenterBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.notice.HorseRunLightQueueB
import com.weldaza.winemarket.model.viewmodel.MessageViewModel
import com.weldaza.winemarket.model.viewmodel.MineViewModel
import com.weldaza.winemarket.model.viewmodel.ShopCarViewModel
import com.weldaza.winemarket.ui.business.activity.CollectionBusinessListActivity
import com.weldaza.winemarket.ui.business.viewmodel.BusinessViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.dialog.RecallDialog
import com.weldaza.winemarket.ui.game.download.HorseRunLightScheduler
import com.weldaza.winemarket.ui.job.JobListActivity
import com.weldaza.winemarket.ui.mine.viewmodel.KeFuLoginViewModel
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.order.view.OrderCenterActivity
import com.weldaza.winemarket.ui.safebox.view.SafeBoxActivity
import com.weldaza.winemarket.ui.startup.StartupDataLoader
import com.weldaza.winemarket.util.JsonUtils
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.widget.LoadingDialog
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.kf5.sdk.im.ui.KF5ChatActivity
import com.kf5.sdk.ticket.ui.LookFeedBackActivity
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

import permissions.dispatcher.PermissionUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_mine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.support.v4.startActivity

/**
 * Registers with EventBus in createView and unregisters only in onDestroy, so the subscription
 * outlives view recreation.
 */
class MineFragment : BaseFragment(), StartupComponent {

    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    /**
     * lateinit, assigned in initViewModels, so any use before onViewCreated throws.
     */
    private lateinit var mineViewModel: MineViewModel
    private lateinit var shopCarViewModel: ShopCarViewModel
    private var customerServiceViewModel: KeFuLoginViewModel? = null
    private var messageViewModel: MessageViewModel? = null
    /**
     * Last successfully loaded profile; stays null until the first user info success, and the name
     * tap and QR entry read it.
     */
    private var userInfo: UserInfoBean? = null
    /**
     * Created in onViewCreated; shown by the customer service entry and dismissed when any
     * customer service login result arrives.
     */
    private var loadingDialog: LoadingDialog? = null
    private var binding: UserCenterBinding? = null
    /**
     * Stays null if there was no context in initViewModels; setUserVisibleHint creates it lazily,
     * and every use is null-safe.
     */
    private var configRepository: StartupDataLoader? = null
    private var horseRunLightRepository: com.weldaza.winemarket.ui.game.download.HorseRunLightScheduler? = null

    /**
     * True only when all three location permissions are granted; gates the collection list.
     */
    private fun hasLocationPermission(): Boolean = PermissionUtils.hasSelfPermissions(
        this.activity,
        *arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
    )

    /**
     * Each bus channel reacts only to ResultStatus.SUCCESS_VALUE; the fragment itself is the
     * lifecycle owner, so observers live until the fragment is destroyed.
     */
    private fun observeMessages() {
        LiveDataBus.getInstance().getLiveData(BroadcastActions.loginAction, String::class.java).observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                if (s == ResultStatus.SUCCESS_VALUE) {
                    loadData()
                    // Overwriting the channel after handling keeps a later observer of it from
                    // being handed the already-handled success again.
                    LiveDataBus.getInstance().getLiveData(BroadcastActions.loginAction).postValue("")
                }
            }
        })
        LiveDataBus.getInstance().getLiveData(BroadcastActions.logoutAction, String::class.java).observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                if (s == ResultStatus.SUCCESS_VALUE) {
                    // The badge is cleared here because loadData's logged-out branch never touches
                    // it and updateShopCarSize runs only with a user token.
                    shop_car_size.text = "0"
                    shop_car_size.visibility = View.GONE
                    loadData()
                    LiveDataBus.getInstance().getLiveData(BroadcastActions.logoutAction).postValue("")
                }
            }
        })
        LiveDataBus.getInstance().getLiveData(BroadcastActions.mineAction, String::class.java).observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                if (s == ResultStatus.SUCCESS_VALUE) {
                    loadData()
                    LiveDataBus.getInstance().getLiveData(BroadcastActions.mineAction).postValue("")
                }
            }
        })
        // This channel is not reset, so a repeated success delivery just fetches the count again.
        LiveDataBus.getInstance().getLiveData(BroadcastActions.messageUnReadAction, String::class.java).observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                if (s == ResultStatus.SUCCESS_VALUE) {
                    messageViewModel?.messageUnreadCount()
                }
            }
        })
    }

    /**
     * Only fine location is checked, but all three permissions are requested; with no context the
     * request is made anyway. Request code 111 is matched in onRequestPermissionsResult.
     */
    private fun requestLocationPermission() {
        val context: Context? = this.context
        if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS),
                111)
        }
    }

    private fun observeLiveData() {
        messageViewModel?.messageUnReadBean?.observe(this, object : Observer<DisplayView<MessageUnReadBean>> {
            override fun onChanged(displayView: DisplayView<MessageUnReadBean>) {
                if (displayView.success) {
                    binding?.setUnreadMessage(displayView.data)
                } else {
                    displayView.error?.let { FragmentHelper.showError(this@MineFragment, it) }
                }
            }
        })
        mineViewModel.userInfo.observe(this, object : Observer<DisplayView<UserInfoBean>> {
            override fun onChanged(userInfoBeanDisplayView: DisplayView<UserInfoBean>) {
                // Refreshing ends on every profile response, success or failure, which is how the
                // spinner started for a logged-in user finishes.
                refreshLayout.finishRefreshing()

                when {
                    userInfoBeanDisplayView.success -> {
                        // The profile is stored as JSON under userBeanKey before it is cached in
                        // userInfo and bound.
                        JsonUtils.saveJson(activity, StorageKeys.userBeanKey, userInfoBeanDisplayView.data)
                        userInfo = userInfoBeanDisplayView.data
                        binding?.setUserInfo(userInfoBeanDisplayView.data)
                    }
                    else -> {
                        userInfoBeanDisplayView.error?.let { FragmentHelper.showError(this@MineFragment, it, false) }
                    }
                }
            }
        })

        customerServiceViewModel?.kefuIdLiveData?.observe(this, object : Observer<DisplayView<KeFuIdBean>> {
            override fun onChanged(kefuBeanDisplayView: DisplayView<KeFuIdBean>) {
                loadingDialog?.dismiss()
                if (kefuBeanDisplayView.success) {
                    // Type 1 opens the feedback page; any other type, or null data, opens the chat
                    // screen.
                    if (kefuBeanDisplayView.data?.type == 1) {
                        startActivity<LookFeedBackActivity>()
                    } else {
                        startActivity(Intent(context, KF5ChatActivity::class.java))
                    }
                } else {
                    kefuBeanDisplayView.error?.let { FragmentHelper.showError(this@MineFragment, it, false) }
                }
            }
        })

        observeMessages()

        // Runs last so that all observers exist; the refresh listener set in initClickListeners
        // then calls loadData.
        refreshLayout.startRefresh()
    }

    private fun initViewModels() {
        // Created fresh per view, and subscribed to in onResume.
        horseRunLightRepository = com.weldaza.winemarket.ui.game.download.HorseRunLightScheduler()

        appContext = AppContext()
        configRepository = context?.let { StartupDataLoader(it) }
        mineViewModel = ViewModelProviders.of(this, viewModelFactory).get(MineViewModel::class.java)
        shopCarViewModel = ViewModelProviders.of(this, viewModelFactory).get(ShopCarViewModel::class.java)
        // Message, business and customer service view models are scoped to the activity, so other
        // fragments of the same activity get the same instances; the mine and cart ones belong to
        // this fragment.
        messageViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MessageViewModel::class.java)
        // Obtains the activity-scoped instance, creating it if absent, without keeping a reference
        // here.
        ViewModelProviders.of(requireActivity(), viewModelFactory).get(BusinessViewModel::class.java)
        customerServiceViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get<KeFuLoginViewModel>(KeFuLoginViewModel::class.java)

        // 下拉刷新
        this.activity?.let { refreshLayout.setHeaderView(RefreshHeaderView(it)) }
        refreshLayout.setEnableLoadmore(false)

        // Called after the refresh header is set, so the refresh started in observeLiveData
        // already has its listener.
        initClickListeners()
    }

    /**
     * Confirm closes the dialog and asks for location permission, cancel only closes it, and
     * nothing is shown when the fragment is detached.
     */
    private fun showLocationServiceTip() {
        val activity = this.activity
        if (null != activity) {
            RecallDialog.show((activity as AppCompatActivity), "定位服务未开启", "", "", "", object : RecallDialog.RecallListener {
                override fun onCancel(dialog: RecallDialog) {
                    dialog.dismiss()
                }

                override fun onConfirm(dialog: RecallDialog) {
                    dialog.dismiss()
                    requestLocationPermission()
                }
            })
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        // The guard stops a second registration when the view is recreated, since EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The attachToRoot argument is ignored; false is always passed and the binding root
        // becomes the fragment's view.
        binding = DataBindingUtil.inflate<UserCenterBinding>(inflater, R.layout.fragment_mine, container, false)
        return binding?.root
    }


    fun initClickListeners() {
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                loadData()
            }
        })
        // The head image and tv_clickLogin only lead to login; when already logged in they do
        // nothing.
        riv_head.singleClick {
            if (null == appContext?.loginBean) {
                startActivity<LoginChooseActivity>()
            }
        }

        // The order summary and each order status entry below open the same order center with
        // request code 10004; when logged out, every gated entry shows a toast and opens the login
        // chooser.
        cl_tempstorge.singleClick {
            if (null != appContext?.loginBean) {
                startActivityForResult(activity?.intentFor<OrderCenterActivity>(), 10004)
            } else {
                showNoLoginToastAndLogin()

            }
        }
        rl_setting.singleClick {
            if (null != appContext?.loginBean) {
                startActivityForResult(Intent(activity, MineSettingActivity::class.java), 10002)
            } else {
                showNoLoginToastAndLogin()

            }
        }
        tv_clickLogin.singleClick {
            if (null == appContext?.loginBean) {
                startActivity<LoginChooseActivity>()
            }
        }

        tv_allorder.singleClick {
            if (null != appContext?.loginBean) {
                startActivityForResult(activity?.intentFor<OrderCenterActivity>(), 10004)
            } else {
                showNoLoginToastAndLogin()
            }
        }
        cl_waitpay.singleClick {
            if (null != appContext?.loginBean) {
                startActivityForResult(activity?.intentFor<OrderCenterActivity>(), 10004)
            } else {
                showNoLoginToastAndLogin()

            }
        }
        cl_waitsend.singleClick {
            if (null != appContext?.loginBean) {
                startActivityForResult(activity?.intentFor<OrderCenterActivity>(), 10004)
            } else {
                showNoLoginToastAndLogin()

            }
        }
        cl_waitreceive.singleClick {
            if (null != appContext?.loginBean) {
                startActivityForResult(activity?.intentFor<OrderCenterActivity>(), 10004)
            } else {
                showNoLoginToastAndLogin()

            }
        }
        cl_ordersuccess.singleClick {
            if (null != appContext?.loginBean) {
                startActivityForResult(activity?.intentFor<OrderCenterActivity>(), 10004)
            } else {
                showNoLoginToastAndLogin()

            }
        }
        cl_hidewine.singleClick {
            if (null != appContext?.loginBean) {
                OrderCenterActivity.start(this@MineFragment, 3)
            } else {
                showNoLoginToastAndLogin()
            }
        }
        // With refunds disabled (AppState.enabled false) the user is asked to contact customer
        // service; with refunds enabled the order center opens with argument 2.
        cl_return.singleClick {
            if (null != appContext?.loginBean) {
                if (!AppState.enabled) {
                    ConfirmDialog2.showFromFragmentWithColors(this@MineFragment, getString(R.string.please_cotact_kefu), "",
                        getString(R.string.contact_kefu), getString(R.string.cancel), R.color.color_red, R.color.black,
                        object : ConfirmDialog2.ConfirmListener {
                            override fun onCancel(dialog: ConfirmDialog2) {
                                dialog.dismissAllowingStateLoss()
                            }

                            override fun onConfirm(dialog: ConfirmDialog2) {
                                dialog.dismissAllowingStateLoss()
                                // Falls back to "0" when member_id is null; the result arrives
                                // through the kefuIdLiveData observer, without the loading dialog
                                // having been shown.
                                customerServiceViewModel?.loginKf5(activity!!, appContext?.loginBean?.member_id ?: "0")
                            }
                        })
                } else {
                    OrderCenterActivity.start(this@MineFragment, 2)
                }
            } else {
                showNoLoginToastAndLogin()
            }
        }

        // These entries need no login and only show the developing toast.
        rl_coinexchange.singleClick {
            Toast.makeText(requireActivity(), getString(R.string.developing), Toast.LENGTH_SHORT).show()
        }
        rl_bindinvite.singleClick {
            Toast.makeText(requireActivity(), getString(R.string.developing), Toast.LENGTH_SHORT).show()
        }
        rl_customservice.singleClick {
            if (null != appContext?.loginBean) {
                // The dialog is dismissed by the kefuIdLiveData observer on success or failure.
                loadingDialog?.show()
                customerServiceViewModel?.loginKf5(activity!!, appContext?.loginBean?.member_id ?: "0")
            } else {
                showNoLoginToastAndLogin()
            }
        }
        rl_messagecenter.singleClick {
            Toast.makeText(requireActivity(), getString(R.string.developing), Toast.LENGTH_SHORT).show()
        }
        rl_mycollection.singleClick {
            if (null != appContext?.loginBean) {
                // Without location permission the tip dialog leads to a permission request, and
                // onRequestPermissionsResult opens the list once it is granted.
                if (!hasLocationPermission()) {
                    showLocationServiceTip()
                } else {
                    startActivity<CollectionBusinessListActivity>()
                }
            } else {
                showNoLoginToastAndLogin()

            }
        }
        rl_message.singleClick {
            if (null != appContext?.loginBean) {
                startActivity<MessageCenterActivity>()
            } else {
                showNoLoginToastAndLogin()

            }
        }
        iv_qrcode.singleClick {
            if (null != appContext?.loginBean) {
                // headimgurl is null if the profile has not loaded yet.
                startActivity<MyQRCodeActivity>("headImageUrl" to userInfo?.headimgurl)
            } else {
                showNoLoginToastAndLogin()

            }
        }
        // Gated on the loaded profile rather than on login, so a logged-in user still sees the
        // timeout toast until user info arrives.
        tv_username.singleClick {
            if (null != userInfo) {
                startActivity<VipActivity>("isVip" to userInfo?.is_vip)
            } else {
                Toast.makeText(requireActivity(), resources.getString(R.string.userinfo_timeout), Toast.LENGTH_SHORT).show()
            }
        }
        rl_safe_box.singleClick {
            if (null != appContext?.loginBean) {
                startActivity<SafeBoxActivity>()
            } else {
                showNoLoginToastAndLogin()

            }
        }
        rl_rank_list.singleClick {
            if (null != appContext?.loginBean) {
                startActivity<RankActivity>()
            } else {
                showNoLoginToastAndLogin()

            }
        }
        ll_coin.singleClick {
            if (null != appContext?.loginBean) {
                startActivity<WineCoinHistoryActivity>()
            } else {
                showNoLoginToastAndLogin()

            }
        }
        iv_recharge.singleClick {
            if (null != appContext?.loginBean) {
                startActivity<ChooseWineCoinActivity>()
            } else {
                showNoLoginToastAndLogin()

            }
        }
        rl_task.singleClick {
            if (null != appContext?.loginBean) {
                startActivity<JobListActivity>()
            } else {
                showNoLoginToastAndLogin()

            }
        }
        ll_coupon.singleClick {
            if (null != appContext?.loginBean) {
                startActivity<CouponListActivity>()
            } else {
                showNoLoginToastAndLogin()
            }
        }
        btn_gouwuche.singleClick {
            if (null != appContext?.loginBean) {
                startActivity<ShopCarActivity>()
            } else {
                showNoLoginToastAndLogin()
            }
        }
    }

    /**
     * Shared fallback for gated entries: a no-login toast, then the login chooser.
     */
    private fun showNoLoginToastAndLogin() {
        val t = Toast.makeText(requireActivity(), getString(R.string.no_login), Toast.LENGTH_SHORT)
        t.show()
        startActivity<LoginChooseActivity>()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 111) {
            // Only the first result is checked, which is ACCESS_FINE_LOCATION given the request
            // order; an empty result, as when the request is interrupted, counts as denied.
            val granted: Boolean = grantResults.isNotEmpty() && grantResults.get(0) == PackageManager.PERMISSION_GRANTED
            if (granted)
                startActivity<CollectionBusinessListActivity>()
        }
    }

    override fun onResume() {
        super.onResume()

        // Returns early when detached, because the subscription needs an activity context.
        val context = this.activity ?: return

        // Scrolling tips: shown when an item arrives, hidden again once it has scrolled through
        horseRunLightRepository?.subscribeUntilDestroyForTab(
            context,
            tabIndex = 4
        ) { tips ->
            tv_scroll_tips.initScrollTextView(tips, 9000) {
                // When the text has scrolled through, the shared ready flag is cleared and the
                // container hidden again.
                HorseRunLightQueueB.ready = false

                tips_container.visibility = View.GONE
            }

            // The container is shown and scrolling started only after the end callback is
            // installed; ready is raised while a tip is on screen.
            tips_container.visibility = View.VISIBLE
            tv_scroll_tips?.starScroll()

            HorseRunLightQueueB.ready = true
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before initViewModels and observeLiveData, so the customer service observer can
        // already dismiss it.
        loadingDialog = LoadingDialog(activity).apply { setCancelable(true) }
        // Order matters: view models and click listeners must exist before observeLiveData
        // observes them and starts the refresh.
        initViewModels()
        observeLiveData()

    }

    /**
     * Runs each time the tab becomes visible and may run before onViewCreated; any exception then,
     * for example from the lateinit view models or the synthetic views, is printed and swallowed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                if (null == configRepository) {
                    configRepository = context?.let { StartupDataLoader(it) }
                }
                loadData()
                configRepository?.fetchConfig(
                    { value ->
                        val isOpenRefund = value?.allow_refund
                        // allow_refund "1" enables refunds and shows the money return label; null
                        // or any other value disables them and shows the order return label.
                        if (isOpenRefund == null || !isOpenRefund.equals("1")) {
                            AppState.enabled = false
                            tv_return.text = activity?.getString(R.string.order_return)
                        } else {
                            AppState.enabled = true
                            tv_return.text = activity?.getString(R.string.money_return)
                        }
                    },
                    {
                        // 关闭退款
                        AppState.enabled = false
                    }
                )

                // TextUtils.isEmpty is true for both a null and an empty token, so the cart count
                // is fetched only with a real token.
                if (!TextUtils.isEmpty(appContext?.loginBean?.usertoken)) {
                    updateShopCarSize()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun loadData() {
        // A logged-in user triggers four requests whose results arrive through observers, and the
        // profile response ends the refresh.
        if (null != appContext?.loginBean) {
            binding?.setLoggedIn(true)
            mineViewModel.loadUserInfo()
            shopCarViewModel.shopList(1)
            messageViewModel?.messageUnreadCount()
            configRepository?.fetchConfig(
                { value ->
                    val isOpenRefund: String? = value?.allow_refund
                    if (isOpenRefund == null || !isOpenRefund.equals("1")) {
                        AppState.enabled = false
                        tv_return.text = activity?.getString(R.string.order_return)
                    } else {
                        AppState.enabled = true
                        tv_return.text = activity?.getString(R.string.money_return)
                    }
                },
                {
                    // 关闭退款
                    AppState.enabled = false
                }
            )
        } else {
            // The logged-out branch ends the refresh itself, since no profile request will end it,
            // and binds an empty UserInfoBean to clear the shown profile.
            refreshLayout?.finishRefreshing()
            binding?.setLoggedIn(false)
            binding?.setUserInfo(UserInfoBean())
        }
        // Runs in both branches, so the red dot tracks the safe box flags regardless of login.
        updateRedDot()
    }

    private fun updateRedDot() {
        tv_red_dots?.let {
            // Visible if either the inbound or the outbound safe box key is unread; INVISIBLE
            // keeps its layout space.
            val isShow = FragmentHelper.isUnread(this, "safe_box_in") || FragmentHelper.isUnread(this, "safe_box_out")
            it.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun updateShopCarSize() {

        configRepository?.fetchCartNum { cartNum ->
            if (cartNum != null) {

                // A count of 3 shows the badge with "3"; zero, a negative count or a null response
                // hides it.
                if (cartNum.user_cart_num > 0) {
                    shop_car_size.visibility = View.VISIBLE
                    shop_car_size.text = "${cartNum.user_cart_num}"
                } else {
                    shop_car_size.visibility = View.GONE
                }
            } else {
                shop_car_size.visibility = View.GONE
            }

        }
    }

    /**
     * Delivered on the main thread because the handler touches views; every posted String reaches
     * it, and all but shopCarAction are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddressInfo(msg: String) {
        if (msg == BroadcastActions.shopCarAction) {
            updateShopCarSize()
        }
    }
}
