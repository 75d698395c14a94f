/*
 * Shows the shop's home screen: a goods list with banners and categories, the unread-message
 * count, a formatted currency balance, safe-box and cart badges, and scrolling tips. createView
 * registers with EventBus and inflates the data-bound layout. onViewCreated then runs initViews,
 * which builds the view models, adapter, refresh header and click handlers, and then observeData,
 * which attaches LiveData observers before making its first requests. onResume reapplies the
 * stored display settings, checks the version window and the config, reloads the badges and starts
 * the tips. Shared fields such as page, goodBean and banners carry the latest server results
 * between these methods.
 */
package com.weldaza.winemarket.ui.goodslist

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.weldaza.winemarket.AppState
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.Banner
import com.weldaza.winemarket.bean.ConfigBean
import com.weldaza.winemarket.bean.GoodBean
import com.weldaza.winemarket.bean.Goods_new_user_list
import com.weldaza.winemarket.bean.HomeShowSettingData
import com.weldaza.winemarket.bean.HorseRunLightBean
import com.weldaza.winemarket.bean.MessageUnReadBean
import com.weldaza.winemarket.bean.UserCartNum
import com.weldaza.winemarket.bean.VersionBean
import com.weldaza.winemarket.click.isUnread
import com.weldaza.winemarket.click.setUnread
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.click.throttleClick
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.api2.ApiUploader
import com.weldaza.winemarket.databinding.MessageListBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.model.viewmodel.GoodsViewModel
import com.weldaza.winemarket.model.viewmodel.MessageViewModel
import com.weldaza.winemarket.notice.HorseRunLightQueueB
import com.weldaza.winemarket.ui.account.SafeBoxMainViewModel as SafeBoxViewModel
import com.weldaza.winemarket.ui.business.activity.BusinessDetailActivity
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.dialog.ShareDialog
import com.weldaza.winemarket.ui.discover.view.ArticleActivity
import com.weldaza.winemarket.ui.discover.view.DiscoverRootActivity
import com.weldaza.winemarket.ui.game.activity.ChoiceRechargeWayActivity
import com.weldaza.winemarket.ui.good.activity.GoodDetailActivity
import com.weldaza.winemarket.ui.home.adapter.HomeAdapter
import com.weldaza.winemarket.ui.job.JobListActivity
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.main.activity.MainActivity
import com.weldaza.winemarket.ui.game.download.HorseRunLightScheduler
import com.weldaza.winemarket.ui.mine.view.MessageCenterActivity
import com.weldaza.winemarket.ui.mine.view.RankActivity
import com.weldaza.winemarket.ui.mine.view.ShopCarActivity
import com.weldaza.winemarket.ui.mine.view.VipActivity
import com.weldaza.winemarket.ui.promotion.TurnTableActivity
import com.weldaza.winemarket.ui.promotion.activity.ActDetailActivity
import com.weldaza.winemarket.ui.safebox.view.SafeBoxActivity
import com.weldaza.winemarket.ui.share.activity.QRCodeActivity
import com.weldaza.winemarket.ui.startup.StartupDataLoader
import com.weldaza.winemarket.ui.web.WebActivity
import com.weldaza.winemarket.util.AppLocalSettings
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.widget.CLinearLayoutManager
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.weldaza.winemarket.widget.WaitingDialog
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.tencent.bugly.crashreport.CrashReport

import java.math.BigDecimal
import java.math.RoundingMode

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_homepage.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * Serves as the adapter's click listener: onClick(Int) receives banner positions and
 * onClick(String?) receives goods ids.
 */
class HomePageFragment : BaseFragment(), HomeAdapter.OnHomePageClickListener, StartupComponent {
    /**
     * Used only by the share click to fetch share images, subscribed on schedulerProvider.io and
     * observed on mainThread.
     */
    @Inject
    lateinit var miscRepository: ApiUploader
    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    /**
     * Scoped to the activity, so it is shared with other fragments of the same activity;
     * loadCurrency on it feeds the currency observer in observeData.
     */
    private var safeBoxViewModel: SafeBoxViewModel? = null
    /**
     * lateinit, assigned in initViews only when activity is non-null; observeData and refreshData
     * read it, so they must run after that branch.
     */
    private lateinit var goodsViewModel: GoodsViewModel
    /**
     * Scoped to the activity like safeBoxViewModel; its messageUnReadBean result is bound to
     * binding.message.
     */
    private var messageViewModel: MessageViewModel? = null
    private var goodsAdapter: HomeAdapter? = null
    /**
     * Replaced on every successful goods load with the new-user activity list, which may be null.
     */
    private var newUserGoods: ArrayList<Goods_new_user_list>? = null
    /**
     * Kept in step with the adapter's banner list, so onClick(position) can look up a banner's url
     * by the same index; an empty list when the response has none.
     */
    private var banners: List<Banner>? = null
    private lateinit var refreshHeaderView: RefreshHeaderView
    /**
     * Holds the inflated fragment_homepage layout; its message variable drives the unread display,
     * and its toolbar becomes the activity's action bar.
     */
    private var binding: MessageListBinding? = null
    private var toolbar: Toolbar? = null
    /**
     * Built from the context in initViews, and again in onResume if it is still null; while it is
     * null the cart, version and config fetches are skipped.
     */
    private var homeDataRepository: StartupDataLoader? = null
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    /**
     * Set to a fresh GoodBean when a load fails, so the VIP click then passes that bean's default
     * is_vip.
     */
    private var goodBean: GoodBean? = null
    /**
     * Stays null until setHomeShowSetting is called, and is reapplied on every onResume through
     * applyHomeSettings.
     */
    private var homeShowSetting: HomeShowSettingData? = null
    /**
     * Supplies the scrolling-tips text in onResume, subscribed for tab index 0.
     */
    private var scrollTipsProvider: HorseRunLightScheduler? = null
    /**
     * Reset to 1 before every goods load; load-more is disabled, so nothing here moves it past 1.
     */
    private var page = 1

    /**
     * Observes with this fragment as the lifecycle owner and acts only on "success". Every key
     * refreshes the unread count. Only homePageAction also reloads page 1 of the goods and, when a
     * usertoken is present, the currency.
     */
    private fun observeLoginEvent(key: String) {
        LiveDataBus.getInstance().getLiveData(key, String::class.java)
            .observe(this, { event ->
                if (event == "success") {
                    getMessageViewModel()?.messageUnreadCount()
                    if (key == BroadcastActions.homePageAction) {
                        page = 1
                        goodsViewModel.getGoodList(page)
                        if (!TextUtils.isEmpty(appContext?.loginBean?.usertoken)) {
                            safeBoxViewModel?.loadCurrency()
                        }
                        // LiveData hands its latest value to each new observer, so resetting the
                        // value to "" keeps a later observer of this key from repeating the
                        // reload.
                        LiveDataBus.getInstance()
                            .getLiveData(BroadcastActions.homePageAction).postValue("")
                    }
                }
            })
    }

    /**
     * Called on first setup and on pull-to-refresh. Goods load whether or not the user is logged
     * in, while the cart badge and the currency load only with a non-empty usertoken.
     */
    private fun refreshData() {
        page = 1
        //看看消息
        messageViewModel?.messageUnreadCount()
        //不管登陆还是没登陆先加载商品列表
        goodsViewModel.getGoodList(page)

        if (!TextUtils.isEmpty(appContext?.loginBean?.usertoken)) {
            //更新购物车
            updateCartBadge()
            safeBoxViewModel?.loadCurrency()
        }
    }

    /**
     * Attaches the goods, unread and currency observers before refreshData makes its requests, so
     * the first results are handled, and then subscribes to the four login-event keys. Any
     * exception is printed and sent to CrashReport instead of ending the app.
     */
    @SuppressLint("SetTextI18n")
    private fun observeData() {
        try {
            // Both finish calls run before the success check, so the refresh spinner stops on
            // failure too.
            goodsViewModel.goodbean.observe((this), { goodbean: DisplayView<GoodBean> ->
                // 关闭刷新
                refreshLayout?.finishLoadmore()
                refreshLayout?.onFinishRefresh()
                if (goodbean.success) {
                    //数据请求返回成功
                    this@HomePageFragment.goodBean = goodbean.data

                    // The VIP button shows only when is_vip equals 0; any other value, or null
                    // data, hides it.
                    if (goodbean.data?.is_vip == 0) {
                        btn_to_vip.visibility = View.VISIBLE
                    } else {
                        btn_to_vip.visibility = View.GONE
                    }

                    //通知更新
                    goodsAdapter?.setBannerList(goodbean.data?.banners ?: ArrayList())
                    // Null lists in the response become empty ArrayLists, so the adapter always
                    // receives a list.
                    goodsAdapter?.setActivityList(goodbean.data?.activity_list ?: ArrayList())
                    newUserGoods = goodbean.data?.new_user_activity?.goods_list
                    banners = goodbean.data?.banners ?: ArrayList()
                    goodsAdapter?.setGoodsCateList(goodbean.data?.goods_cate_list ?: ArrayList())

                } else {
                    //数据请求返回失败
                    this@HomePageFragment.goodBean = GoodBean()
                    // The error is shown only when one is present; the adapter keeps the lists
                    // from the last successful load.
                    goodbean.error?.let { showError(it) }
                }
            })
            //监听message的改变
            messageViewModel?.messageUnReadBean?.observe(this) { messageUnReadBeanDisplayView: DisplayView<MessageUnReadBean> ->
                if (messageUnReadBeanDisplayView.success) {
                    // A failure leaves the last bound message data in place.
                    binding?.message = messageUnReadBeanDisplayView.data
                } else {
                    messageUnReadBeanDisplayView.error?.let { showError(it) }
                }
            }
            //更新我的财富
            safeBoxViewModel?.currency?.observe(this) {
                if (it.success) {
                    // The < and >= operators call BigDecimal.compareTo, and the remainder checks
                    // use compareTo rather than equals, so a scale difference such as 0.00 against
                    // 0 still counts as equal.
                    val b_winecoin = BigDecimal(it.data)
                    val b_yi = BigDecimal(AppConfig.smallAmountLimit)
                    val b_wan = BigDecimal(AppConfig.tenThousand)
                    if (b_winecoin < b_yi) {
                        // Amounts below smallAmountLimit are shown divided by tenThousand with the
                        // "万" suffix, and larger ones divided by smallAmountLimit with "亿". An
                        // exact division keeps BigDecimal's natural scale, and any other result is
                        // cut to two decimals with RoundingMode.DOWN, so the shown value never
                        // rounds up.
                        val real_count =
                            if (b_winecoin.divideAndRemainder(b_wan)[1]
                                    .compareTo(BigDecimal(0)) == 0
                            ) b_winecoin
                                .divide(b_wan)
                            else b_winecoin
                                .divide(b_wan).setScale(2, RoundingMode.DOWN)
                        tv_winecoin.text = real_count.toString() + "万"

                        // Ends this emission early; the following >= test is the exact complement
                        // of this one, so only one text is ever set.
                        return@observe
                    }
                    if (b_winecoin >= b_yi) {
                        val real_count =
                            if (b_winecoin.divideAndRemainder(b_yi)[1]
                                    .compareTo(BigDecimal(0)) == 0
                            ) b_winecoin
                                .divide(b_yi)
                            else b_winecoin
                                .divide(b_yi).setScale(2, RoundingMode.DOWN)
                        tv_winecoin.text = real_count.toString() + "亿"
                    }
                }
                else tv_winecoin.text = "0"

            }

            // Runs after every observer above exists, so its first results reach them.
            refreshData()
            observeLoginEvent(BroadcastActions.homePageAction)
            observeLoginEvent(BroadcastActions.messageUnReadAction)
            observeLoginEvent(BroadcastActions.loginAction)
            observeLoginEvent(BroadcastActions.logoutAction)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("HomePageFragment  initUI :  " + e.message))
        }
    }

    /**
     * The view models, adapter and refresh header are set up only when activity is non-null; the
     * click handlers and the balance observer are set up in either case. Exceptions are printed
     * and reported, as in observeData.
     */
    private fun initViews() {
        try {
            homeDataRepository = context?.let { StartupDataLoader(it) }
            scrollTipsProvider = HorseRunLightScheduler()
            val activity = activity
            if (activity != null) {
                toolbar = binding?.toolbar
                (this.activity as AppCompatActivity).setSupportActionBar(toolbar)
                // The goods model is scoped to this fragment, while the message and safe-box
                // models below are scoped to the activity.
                goodsViewModel = ViewModelProviders.of(this, viewModelFactory).get(
                    GoodsViewModel::class.java
                )
                messageViewModel = ViewModelProviders.of(
                    requireActivity(),
                    viewModelFactory
                ).get(MessageViewModel::class.java)
                safeBoxViewModel = ViewModelProviders.of(
                    requireActivity(),
                    viewModelFactory
                ).get(SafeBoxViewModel::class.java)
                goodsAdapter = HomeAdapter(activity)
                goodsAdapter?.setOnHomePageClickListener(this)
                val layoutManager = CLinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                recycler_view.setLayoutManager(layoutManager)
                // Must come before setAdapter, because RecyclerView.Adapter rejects
                // setHasStableIds once it has registered observers.
                goodsAdapter?.setHasStableIds(true)
                recycler_view.setAdapter(goodsAdapter)
                refreshHeaderView = RefreshHeaderView(activity)
                refreshLayout.setHeaderView(refreshHeaderView)
                // Only pull-to-refresh is enabled; there is no load-more footer.
                refreshLayout.setEnableLoadmore(false)
            }

            setupClickListeners()


            // This SafeBoxViewModel is scoped to the fragment. It is a different instance from the
            // activity-scoped field of the same name, which loadCurrency uses.
            val safeBoxViewModel = ViewModelProviders.of(this, viewModelFactory).get(
                SafeBoxViewModel::class.java
            )
            // A positive balance id is compared with the id stored under "last_safebox_out_id".
            // For example, with 42 stored, an id of 57 marks "safe_box_out" unread and posts
            // successValue to toShopCarAction, while an id of 42 clears it. A null or zero id
            // counts as 0 and also clears it.
            safeBoxViewModel.balance.observe(this) { displayData: DisplayView<Long> ->
                if (displayData.success) {
                    if ((displayData.data ?: 0L) > 0L) {
                        val currentId = displayData.data
                        // The default of -1 means that when no id is stored, any positive id
                        // counts as new.
                        val sp = PreferenceManager.getDefaultSharedPreferences(this@HomePageFragment.activity)
                        val sp_key = "last_safebox_out_id"
                        val lastClickId =
                            sp.getLong(sp_key, -1L)
                        if (currentId == null || currentId.toLong() != lastClickId) {
                            setUnread("safe_box_out", true)
                            LiveDataBus.getInstance()
                                .getLiveData(BroadcastActions.toShopCarAction)
                                .postValue(ResultStatus.successValue)
                        } else setUnread("safe_box_out", false)
                    } else {
                        setUnread("safe_box_out", false)
                    }
                    // Refreshes the red dot after every successful emission, combining this flag
                    // with "safe_box_in".
                    updateSafeBoxUnread()
                }
            }
            if (!TextUtils.isEmpty(appContext?.loginBean?.usertoken)) {
                // Polling starts only if the user is logged in at the time the view is created.
                safeBoxViewModel.startPolling()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("HomePageFragment  initUI :  " + e.message))
        }
    }

    /**
     * Shows the no-login toast and opens LoginChooseActivity, but only while an activity is
     * attached.
     */
    private fun navigateToLogin() {
        val message = getString(R.string.no_login)
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        activity?.let { LoginChooseActivity.start(it) }
    }

    /**
     * Shows the count when user_cart_num is above 0 and hides the badge otherwise; for example, 3
     * shows "3" and 0 hides it.
     */
    private fun updateCartBadge() {
        homeDataRepository?.fetchCartNum { num: UserCartNum? ->
            if (num?.user_cart_num!! > 0) {
                shop_car_size.visibility = View.VISIBLE
                shop_car_size.text = num.user_cart_num.toString()
            } else shop_car_size.visibility = View.GONE
        }
    }

    /**
     * Every handler is wrapped in throttleClick. Most of them open their screen only when
     * loginBean is non-null and otherwise call navigateToLogin; Discover and the cart open without
     * that check.
     */
    private fun setupClickListeners() {
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                refreshData()
                // A manual refresh also asks the host to check the notice version, but only when
                // the host is MainActivity.
                if (activity is MainActivity) (activity as MainActivity).checkNoticeVersion()
            }
        })

        rl_winecoin.throttleClick {
            if (appContext?.loginBean != null) {
                startActivity<ChoiceRechargeWayActivity>()
            } else navigateToLogin()
        }
        //分享
        iv_share.throttleClick {
            if (appContext?.loginBean != null) {
                // The loading dialog is shown before the request and dismissed on both the success
                // path and the error path.
                LoadingDialog.show(this@HomePageFragment)
                unwrapData(
                    miscRepository.getShareDefaultImages(1)
                )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe({
                        LoadingDialog.dismiss(this@HomePageFragment)
                        ShareDialog.show(
                            this@HomePageFragment, it, object : ShareDialog.ShareDialogListener {
                                override fun onItemSelected(dialog: ShareDialog, position: Int) {
                                    dialog.dismissAllowingStateLoss()
                                    val intent =
                                        Intent(context, QRCodeActivity::class.java)
                                    // The dialog's position starts at 0 and is passed as a 1-based
                                    // "index"; position 0 sends 1. "type" is always 1.
                                    intent.putExtra(
                                        "index",
                                        position + 1
                                    )
                                    intent.putExtra("type", 1)
                                    startActivity(intent)
                                }
                            })
                    }) {
                        LoadingDialog.dismiss(this@HomePageFragment)
                        showError(it)
                    }
            } else navigateToLogin()
        }
        //消息
        rl_message.throttleClick {
            if (appContext?.loginBean != null) {
                startActivity<MessageCenterActivity>()
            } else navigateToLogin()
        }
        rl_safebox.throttleClick {
            if (appContext?.loginBean != null) {
                startActivity<SafeBoxActivity>()
            } else navigateToLogin()
        }
        //排行榜
        rl_rank_list.throttleClick {
            if (appContext?.loginBean != null) {
                startActivity<RankActivity>()
            } else navigateToLogin()
        }
        iv_task.throttleClick {
            if (appContext?.loginBean != null) {
                startActivity<JobListActivity>()
            } else navigateToLogin()
        }
        //发现
        rl_find.throttleClick {
            startActivity<DiscoverRootActivity>()
        }
        //vip
        btn_to_vip.throttleClick {
            if (appContext?.loginBean != null) {
                // Passes the is_vip of the last loaded goodBean, which is null before the first
                // load.
                startActivity<VipActivity>("isVip" to goodBean?.is_vip)
            } else navigateToLogin()
        }
        //购物车
        btn_gouwuche.throttleClick {
            startActivity<ShopCarActivity>()
        }
    }

    /**
     * Called from onViewCreated, onResume and the balance observer, so it first checks that the
     * view exists. The dot is visible if either flag is set, and INVISIBLE otherwise, so it keeps
     * its space in the layout.
     */
    private fun updateSafeBoxUnread() {
        if (tv_safe_box_unread != null) {
            if (isUnread("safe_box_in") || isUnread("safe_box_out"))
                tv_safe_box_unread?.visibility = View.VISIBLE
            else tv_safe_box_unread?.visibility = View.INVISIBLE
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View? {
        // Registration happens in createView, but onDestroy unregisters. If createView runs again
        // before onDestroy, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Inflated with attachToRoot set to false, so the fragment framework attaches the returned
        // root; the attachToRoot parameter is not used.
        binding = DataBindingUtil.inflate<MessageListBinding>(
            inflater,
            R.layout.fragment_homepage,
            container,
            false
        )
        return binding?.root
    }

    //头部轮播图点击
    override fun onClick(position: Int) {
        // A missing banner gives an empty url, which matches neither check and does nothing. A url
        // containing "http" opens WebActivity.
        val bannerDetail = banners?.get(position)?.url ?: ""
        if (bannerDetail.indexOf("http") != -1 || bannerDetail.indexOf("https") != -1) {
            startActivity<WebActivity>(
                "url" to banners?.get(position)?.url,
                "title" to getString(R.string.gooddetail)
            )
            return
        }
        if (bannerDetail.indexOf("type") != -1) {
            // Segment 1 chooses the target and segment 3 holds its id; for example, "type/1/x/25"
            // splits into [type, 1, x, 25] and opens GoodDetailActivity with goodId "25".
            val res = bannerDetail.split("/")
            if (res[1] == "1") {
                try {
                    // toInt().toString() normalises the id, turning "025" into "25"; a non-numeric
                    // id throws, and that exception is reported to CrashReport.
                    startActivity(
                        Intent(
                            activity,
                            GoodDetailActivity::class.java
                        ).putExtra("goodId", res[3].toInt().toString())
                    )
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                    e.printStackTrace()
                }
            } else if (res[1] == "2") {
                // For articles and businesses an empty id segment returns without opening
                // anything.
                if (res[3].isEmpty()) return
                try {
                    // Articles take a Long id, while businesses below take the id string
                    // unchanged.
                    startActivity<ArticleActivity>("id" to res[3].toLong())
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                    e.printStackTrace()
                }
            } else if (res[1] == "3") {
                if (res[3].isEmpty()) return
                try {
                    startActivity<BusinessDetailActivity>("businessId" to res[3])
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                    e.printStackTrace()
                }
            } else if (res[1] == "4") {
                (activity as MainActivity).selectPage(2)
            } else if (res[1] == "5") {
                try {
                    // Type 5 opens the turntable, and types 6 and 7 open ActDetailActivity,
                    // passing the type as the last argument; each call's exceptions are reported
                    // to CrashReport.
                    TurnTableActivity.start(activity!!, res[3], "2")
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                    e.printStackTrace()
                }
            } else if (res[1] == "6") {
                try {
                    ActDetailActivity.start(activity!!, res[3], "2", "6")
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                    e.printStackTrace()
                }
            } else if (res[1] == "7") {
                try {
                    ActDetailActivity.start(activity!!, res[3], "2", "7")
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only stores the value; it takes effect at the next onResume.
     */
    fun setHomeShowSetting(homeShowSetting: HomeShowSettingData?) {
        this.homeShowSetting = homeShowSetting
    }

    /**
     * Null or empty ids are ignored; any other id opens GoodDetailActivity unchanged.
     */
    override fun onClick(id: String?) {
        if (!TextUtils.isEmpty(id)) {
            startActivity(
                Intent(
                    activity,
                    GoodDetailActivity::class.java
                ).putExtra("goodId", id)
            )
        }
    }

    /**
     * Each flag shows its view when above 0 and hides it otherwise. data_yx and data are handled
     * separately, so either may be null, and a null setting changes nothing. The views are
     * safe-called in case they are not yet created.
     */
    fun applyHomeSettings(setting: HomeShowSettingData?) {
        if (setting != null) {
            val data_yx = setting.data_yx
            if (data_yx != null) {
                tv_recharge?.setTextSize(12f)
                if (data_yx.is_rechange_display_integral > 0) {
                    tv_wine_coin_value?.setVisibility(View.VISIBLE)
                } else {
                    tv_wine_coin_value?.setVisibility(View.GONE)
                }
            }
        }
        if (setting != null && setting.data != null) {
            if (setting.data.is_rank_display_integral > 0) {
                rl_rank_list?.visibility = View.VISIBLE
            } else {
                rl_rank_list?.visibility = View.GONE
            }
            if (setting.data.is_coffer_display_integral > 0) {
                rl_safebox?.visibility = View.VISIBLE
            } else {
                rl_safebox?.visibility = View.GONE
            }
        }
    }

    /**
     * Receives every String posted on EventBus, on the main thread; only shopCarAction, and only
     * with a usertoken, refreshes the cart badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddressInfo(msg: String?) {
        if (msg == BroadcastActions.shopCarAction) {
            if (!TextUtils.isEmpty(appContext?.loginBean?.usertoken)) updateCartBadge()
        }
    }


    protected fun getMessageViewModel(): MessageViewModel? {
        return messageViewModel
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in createView.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on every return to the screen: it reapplies the stored settings, redraws the safe-box
     * dot, checks the version window, reloads the currency and config when logged in, updates the
     * cart badge and starts the scrolling tips.
     */
    override fun onResume() {
        super.onResume()
        if (homeShowSetting != null) applyHomeSettings(homeShowSetting)
        updateSafeBoxUnread()
        homeDataRepository?.fetchUpdateVersion { versionBean: VersionBean? ->
            if (versionBean != null) {
                var notice_check_start_version =
                    versionBean.option_value.notice_check_start_version
                var notice_check_end_version = versionBean.option_value.notice_check_end_version
                // Null bounds become "", and any non-empty version name compares greater than "",
                // so an empty end bound makes the check false.
                if (notice_check_start_version == null) notice_check_start_version = ""
                if (notice_check_end_version == null) notice_check_end_version = ""
                val versionName = AppLocalSettings.getVersionName(context)
                val isMeituStyle =
                    versionName.compareTo(notice_check_start_version) >= 0 && versionName.compareTo(notice_check_end_version) <= 0
                goodsAdapter?.setMeituStyle(isMeituStyle)
            }
        }
        if (appContext?.loginBean != null) {
            safeBoxViewModel?.loadCurrency()
            homeDataRepository?.fetchConfig({ config: ConfigBean? ->
                AppConfig.setWineCurrencyRate(config?.wine_currency_rate ?: 0)
                when (config?.allow_refund) {
                    "1" -> AppState.enabled = true
                    else -> AppState.enabled = false
                }
            }, {
                AppState.enabled = false
            })
        }
        try {
            if (homeDataRepository == null) {
                // Rebuilt here when initViews ran without a context.
                homeDataRepository = context?.let { StartupDataLoader(it) }
            }
            if (appContext?.loginBean != null) {
                safeBoxViewModel?.loadCurrency()
                homeDataRepository?.fetchConfig({ config: ConfigBean? ->
                    AppConfig.setWineCurrencyRate(config?.wine_currency_rate ?: 0)
                    when (config?.allow_refund) {
                        "1" -> AppState.enabled = true
                        else -> AppState.enabled = false
                    }
                }, {
                    AppState.enabled = false
                })
                updateCartBadge()
            }
            val activity = activity
            if (activity != null) {
                //获取跑马灯
                scrollTipsProvider?.subscribeUntilDestroyForTab(
                    activity,
                    0
                ) { bean: HorseRunLightBean ->
                    tv_scroll_tips
                        .initScrollTextView(bean, 9000) {
                            HorseRunLightQueueB.ready = false
                            tips_container.visibility = View.GONE
                        }
                    tips_container.visibility = View.VISIBLE
                    tv_scroll_tips?.starScroll()
                    HorseRunLightQueueB.ready = true
                }
            }
        } catch (e: Exception) {
            // Exceptions in this block are only printed, not reported to CrashReport.
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WaitingDialog(activity)
        // initViews must run before observeData, which reads the view models and adapter created
        // there.
        initViews()
        observeData()
        updateSafeBoxUnread()
    }
}
