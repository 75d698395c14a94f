/*
 * Shows one product's detail page: it reads the product id from its arguments, asks a goods view
 * model to load the product, and binds the result into a data-bound layout with an image banner
 * and an HTML description. Buttons for cart, buy-now, customer service, the cart page and the VIP
 * page first check the network, the login state and the new-user limit, then start the matching
 * screen or view-model call. The view models' LiveData bring results back to the page, and a
 * loading dialog is shown before requests and hidden when results arrive. Adding to the cart plays
 * an animation, and the cart count shown on the page is updated only when that animation ends. The
 * view models must be created in initViews before observeViewModels runs, because
 * observeViewModels both subscribes to them and starts the first load.
 */
package com.weldaza.winemarket.ui.goodcomment.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GoodDetailBean
import com.weldaza.winemarket.bean.KeFuIdBean
import com.weldaza.winemarket.bean.OrderSettlementRequestBean
import com.weldaza.winemarket.bean.UserCartNum
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.databinding.GoodDetailBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.GoodsViewModel
import com.weldaza.winemarket.model.viewmodel.ShopCarViewModel
import com.weldaza.winemarket.ui.banner.CommendBannerLoader
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.RecallDialog
import com.weldaza.winemarket.ui.mine.viewmodel.KeFuLoginViewModel
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.mine.view.ShopCarActivity
import com.weldaza.winemarket.ui.mine.view.VipActivity
import com.weldaza.winemarket.ui.order.view.SubmitOrderActivity
import com.weldaza.winemarket.ui.promotion.activity.ActDetailActivity
import com.weldaza.winemarket.ui.promotion.activity.ChoiceProductListActivity
import com.weldaza.winemarket.ui.promotion.activity.OneToFourSubmitOrderActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.CartAnimator
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.with
import com.weldaza.winemarket.util.NetworkUtils
import com.weldaza.winemarket.util.ScreenUtils
import com.weldaza.winemarket.util.StatusBarHelper
import com.weldaza.winemarket.widget.LoadingDialog
import com.weldaza.winemarket.widget.RefreshHeaderView
import com.kf5.sdk.im.ui.KF5ChatActivity
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import com.youth.banner.BannerConfig
import kotlinx.android.synthetic.main.fragment_good_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals
import javax.inject.Inject

class GoodDetailFragment : BaseFragment(), StartupComponent {

    /**
     * Injected factory passed to every ViewModelProviders call in initViews, so it must be set
     * before the view is created.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private lateinit var goodsViewModel: GoodsViewModel
    private lateinit var shopcarViewModel: ShopCarViewModel

    private var kefuViewModel:KeFuLoginViewModel?=null

    /**
     * Last product delivered by a successful load; it stays null until then, and the click
     * handlers treat null as "not loaded yet".
     */
    private var goodDetail: GoodDetailBean? = null
    private lateinit var goodDetailDataBinding: GoodDetailBinding

    /**
     * Cart count from the latest add-to-cart reply, or 0 when the reply has none; it is copied
     * into the product when the cart animation ends.
     */
    private var cartNum = 0

    private var shopcarAnim: CartAnimator? = null
    private var loadingDialog: LoadingDialog? = null
    private var refreshHeader: RefreshHeaderView? = null

    /**
     * Empty until observeViewModels reads it from the arguments, which happens before the first
     * load and before any pull-to-refresh can use it.
     */
    private var goodId = ""

    companion object {
        /**
         * The "goodId" key written here is the same key that observeViewModels reads back.
         */
        fun newInstance(goodId: String): GoodDetailFragment {
            val fragment = GoodDetailFragment()
            val bundle = Bundle()
            bundle.putString("goodId", goodId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * All banner settings are applied before start(), so the loader, the delay and the indicator
     * are in place before the first image is shown.
     */
    private fun initBanner(bean: GoodDetailBean) {
        banner?.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        //设置指示器位置（当banner模式中有指示器时）
        banner?.setIndicatorGravity(BannerConfig.CENTER)
        //设置图片加载器
        banner?.setImageLoader(CommendBannerLoader())

        //存入商品图片集
        banner?.setImages(bean.photos)

        //    设置是否自动轮播（不设置则默认自动）
        banner?.isAutoPlay(true)
        //设置轮播时间
        banner?.setDelayTime(AppConfig.bannerDelayTime);

        //启动轮播
        banner?.start()
    }

    // 给html正文加样式
    private fun wrapHtml(body: String): String {
        // The viewport meta tag and the img max-width of 100% make the description's images scale
        // down to the screen width instead of overflowing the WebView.
        return "<html><head>" + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" + "" +
                " <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" +
                body + "</body></html>"
    }

    /**
     * An empty description leaves the WebView untouched. Any failure while loading the wrapped
     * HTML is printed and reported to Bugly instead of being thrown.
     */
    private fun setRichText(bean: GoodDetailBean) {
        if (bean.description.isNotEmpty()) {
            try {
                // The base URL gives relative links and image paths in the description something
                // to resolve against.
                tv_richText.loadDataWithBaseURL("http://app.shop.example", wrapHtml(bean.description), "text/html", "UTF-8", null);
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(Throwable("GoodDetailFragment  setRichText ${e.printStackTrace()}"))
            }


        }
    }

    /**
     * Returns true only when a product is loaded, it is limited to new users, an app context
     * exists and the logged-in user is not new. Callers check the login first, so loginBean is
     * already known to be non-null here.
     */
    private fun checkNewUserLimit(): Boolean {
        return if (goodDetail == null || !goodDetail!!.limit_new_user || appContext == null) {
            false
        } else {
            !appContext!!.loginBean.new_user
        }
    }

    /**
     * Each accessor may return null, so only promotion screens that are still open get finished
     * before the cart or order screen opens.
     */
    private fun finishPromotionActivities() {
        ActDetailActivity.getActivity()?.finish()
        OneToFourSubmitOrderActivity.getInstance()?.finish()
        ChoiceProductListActivity.getActivity()?.finish()
    }

    /**
     * Reloads the product whenever "success" is posted on the goodDetailAction bus channel.
     */
    private fun observeRefresh() {
        LiveDataBus
                .getInstance().with(BroadcastActions.goodDetailAction, String::class.java)
                .observe(viewLifecycleOwner, Observer { advAction: String ->
                    if(advAction.equals("success")){
                        goodsViewModel!!.getGoodDetail(goodId)
                        // Replacing the value with an empty string means a later delivery of the
                        // stored value does not match "success" and so does not trigger another
                        // reload.
                        LiveDataBus
                                .getInstance().with<String>(BroadcastActions.goodDetailAction).postValue("")
                    }
                })
    }

    private fun dismissLoading() {
        loadingDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * Shows the dialog when it is hidden and hides it when it is shown; callers use it to show the
     * dialog before a request, and the observers close it with dismissLoading.
     */
    private fun toggleLoadingDialog() {
        loadingDialog?.apply {
            if (isShowing) {
                dismiss()
            } else {
                show()
            }
        }
    }

    private fun observeViewModels() {
        // Each result closes the loading dialog and ends the pull-to-refresh, whether the load
        // succeeded or not.
        goodsViewModel!!.goodDetailBean.observe(viewLifecycleOwner, Observer<DisplayView<GoodDetailBean>> { it ->
            dismissLoading()
            refreshLayout.finishRefreshing()
            if (it.success) {
                it.data?.apply {
                    // Adds the real and virtual sale counts; for example, 12 and 30 give the
                    // sale_num text followed by 42.
                    this.show_sale_num = getString(R.string.sale_num) + (sale_num.toInt() + vsale_num.toInt())
                    goodDetailDataBinding.goodDetail = this

                    // The button that opens the VIP page is hidden only for members, that is, when
                    // is_vip is 1.
                    btn_to_vip.visibility = if (is_vip == 1) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    // Stored before the banner and description are built so the click handlers see
                    // the same product that is shown.
                    goodDetail = this
                    initBanner(this)
                    setRichText(this)
                }
            } else {
                it.error?.apply {
                    FragmentHelper.showError(this@GoodDetailFragment, this)
                }
            }
        })

        goodsViewModel.error.observe(viewLifecycleOwner, Observer<String> { it ->
            dismissLoading()
            requireActivity()?.apply {
                val t = Toast.makeText(this, it, Toast.LENGTH_SHORT)
                t.show()
            }
        })

        // Results of add-to-cart requests; a success plays the animation and tells the cart tab to
        // refresh.
        shopcarViewModel!!.userCartNum.observe(viewLifecycleOwner, Observer<DisplayView<UserCartNum>> { it ->
            dismissLoading()
            if (it.success) {
                cartNum = it.data?.user_cart_num ?: 0

                addCartAnimation()
                //       更新购物车tab
                LiveDataBus.getInstance().with<String>(BroadcastActions.shopCarAction).postValue(ResultStatus.successValue)

            } else {
                it.error?.apply {
                    FragmentHelper.showError(this@GoodDetailFragment, this)
                }
            }
        })
        // A successful customer-service login opens the KF5 chat screen; a failure is shown
        // through FragmentHelper with the extra false flag.
        kefuViewModel?.kefuIdLiveData?.observe(viewLifecycleOwner, Observer<DisplayView<KeFuIdBean>> { it ->
            if (it.success) {
                startActivity(Intent(context,KF5ChatActivity::class.java))
            } else {
                it.error?.apply {
                    FragmentHelper.showError(this@GoodDetailFragment, this,false)
                }
            }
        })

        // The dialog was just created and is hidden, so the toggle shows it for the first load.
        toggleLoadingDialog()
        // If the argument is missing, the nullable toString gives the text "null" rather than an
        // empty id.
        goodId = arguments?.getString("goodId").toString()
        goodsViewModel.getGoodDetail(goodId)
        observeRefresh()

    }
    private fun initViews(){
        // Animates from the start view to the end view in the layout; addCartAnimation uses it,
        // and setUserVisibleHint cancels it.
        shopcarAnim = CartAnimator(activity,
            tv_shopcaranim_start,
            tv_shopcaranim_end)
        StatusBarHelper.from(activity).apply()
        // Replaces the dialog that onViewCreated has just created, so this one is the dialog that
        // every later show and dismiss call acts on.
        loadingDialog = LoadingDialog(activity)

        goodsViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(GoodsViewModel::class.java)
        shopcarViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(ShopCarViewModel::class.java)
        kefuViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(KeFuLoginViewModel::class.java)
        refreshHeader =  RefreshHeaderView(activity)
        refreshLayout.setHeaderView(refreshHeader)
        // Only pull-down refresh is used; there is nothing to load when the page is pushed up.
        refreshLayout.setEnableLoadmore(false)
        initListeners()
        // Sets the banner to the full screen width through its LinearLayout parameters; the cast
        // assumes the banner's parent is a LinearLayout.
        val params = (banner?.getLayoutParams() as LinearLayout.LayoutParams)
        params.width = ScreenUtils.getScreenWidth(context)
    }


    private fun initListeners() {
        // Pull-to-refresh loads the same product again, and the detail observer ends the refresh.
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                goodsViewModel.getGoodDetail(goodId)
            }
        })

        // Checks run in order: network, login, new-user limit, then sale state. "1" adds the
        // product to the cart, "0" shows the off-shelf tip, and any other value, including an
        // unloaded product, falls through to the "network busy" toast.
        tv_inshopcar.setOnClickListener {
            var message = ""
            if (NetworkUtils.isNetworkAvailable(activity)) {
                if (appContext?.loginBean == null) {
                    message = getString(R.string.no_login)
                    val t = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                    t.show()
                    activity?.apply { LoginChooseActivity.start(this) }
                    return@setOnClickListener
                }
                if (checkNewUserLimit()) {
                    showNewUserDialog()
                    return@setOnClickListener
                }
                if (goodDetail?.sale.equals("1")) {
                    // The dialog is shown here and is dismissed by the userCartNum observer when
                    // the reply arrives.
                    toggleLoadingDialog()
                    shopcarViewModel.cartAdd(goodId)
                    //       更新购物车数量
                    EventBus.getDefault().post(BroadcastActions.shopCarAction)
                    return@setOnClickListener

                } else if (goodDetail?.sale.equals("0")) {
                    AppUtils.showToast(getString(R.string.good_under_tips), requireContext())
                    return@setOnClickListener
                } else
                    message = getString(R.string.network_busy)
            } else
                message = getString(R.string.no_network)
            val t = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
            t.show()
        }

        // Logs in to the KF5 service with the member id, or with "0" if there is none; the result
        // arrives in kefuIdLiveData.
        ViewClickUtils.setClickListener(rl_service) {
            if (appContext?.loginBean != null) {
                kefuViewModel?.loginKf5(activity!!,appContext?.loginBean?.member_id?:"0")
            } else {
                val message = getString(R.string.no_login)
                var t = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                t.show()
                LoginChooseActivity.start(activity!!)
            }
        }

        // This handler treats a non-empty user token as logged in, whereas the other handlers
        // check only that loginBean exists.
        ViewClickUtils.setClickListener(rl_shopcar) {
            val uToken = appContext?.loginBean?.usertoken
            if (!TextUtils.isEmpty(uToken)) {
                //       更新购物车tab
                EventBus.getDefault().post(BroadcastActions.toShopCarAction)
                //       更新购物车页面
                LiveDataBus.getInstance().with<String>(BroadcastActions.shopCarAction).postValue(ResultStatus.successValue)
                LiveDataBus.getInstance().with<String>(BroadcastActions.toShopCarAction).postValue(ResultStatus.successValue)
                finishPromotionActivities()
                startActivity(Intent(activity, ShopCarActivity::class.java))
            } else {
                activity?.apply { LoginChooseActivity.start(this) }
            }
        }

        // Buy-now runs the same network, login and new-user checks as add-to-cart, then needs the
        // product to be on sale and in stock.
        ViewClickUtils.setClickListener(tv_pay){
            var message = ""
            if (NetworkUtils.isNetworkAvailable(activity)) {
                if (appContext?.loginBean == null) {
                    message = getString(R.string.no_login)
                    val t = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                    t.show()
                    LoginChooseActivity.start(this.activity!!)
                    return@setClickListener
                }

                if (checkNewUserLimit()) {
                    showNewUserDialog()
                    return@setClickListener
                }

                // When no product is loaded yet, the block is skipped and the "network busy" toast
                // below is shown.
                goodDetail?.apply {
                    if (sale.equals("1")) {
                        if (stock > 0) {
                            // Builds a one-line order of quantity 1; a missing goods_id is sent as
                            // 0.
                            val goodSettlementRequestList =
                                arrayListOf<OrderSettlementRequestBean>(
                                    OrderSettlementRequestBean(
                                        (goods_id ?: "0").toInt(),
                                        1
                                    )
                                )

                            finishPromotionActivities()

                            // SubmitOrderActivity receives the list under the extra key
                            // "orderSettlemetList".
                            AnkoInternals.internalStartActivity(
                                requireActivity(),
                                SubmitOrderActivity::class.java,
                                arrayOf("orderSettlemetList" to goodSettlementRequestList)
                            )
                            return@setClickListener
                        } else {
                            message = getString(R.string.no_good_stock)
                            val t = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                            t.show()
                            return@setClickListener
                        }
                    } else {
                        message = getString(R.string.no_good_sale)
                        val t = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                        t.show()
                        return@setClickListener
                    }
                }
                message = getString(R.string.network_busy)
            } else {
                message = getString(R.string.no_network)
            }

            val t = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
            t.show()

        }

        // Passes the product's is_vip to the VIP page as "isVip"; this value is null when no
        // product has loaded.
        ViewClickUtils.setClickListener(btn_to_vip){
            if (appContext?.loginBean != null) {
                AnkoInternals.internalStartActivity(requireActivity(),
                    VipActivity::class.java,
                    arrayOf("isVip" to goodDetail?.is_vip))
            } else {
                var message = getString(R.string.no_login)
                val t = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                t.show()

                activity?.apply { LoginChooseActivity.start(this) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The dialog says the user is not new and so cannot get the new-user offer; it has only a
     * confirm button.
     */
    private fun showNewUserDialog(){
        RecallDialog.show(activity as AppCompatActivity,
            " 不是新用户，无法享受新用户优惠",
            "",
            "确认","",NewUserDialogCallback())
    }
    /**
     * Both buttons only close the dialog, so the blocked action is not retried.
     */
    class NewUserDialogCallback : RecallDialog.RecallListener {

        override fun onCancel(dialog: RecallDialog) {
            dialog.dismiss()
        }

        override fun onConfirm(dialog: RecallDialog) {
            dialog.dismiss()
        }
    }

    /**
     * Builds a new image view with the cart icon on each call, and lets the animator move it from
     * the start view to the end view.
     */
    private fun addCartAnimation() {
        val iv_goods = ImageView(activity)
        iv_goods.visibility = View.VISIBLE
        //设置imageview的初始图片
        iv_goods.setImageDrawable(
            activity?.resources?.getDrawable(
                R.drawable.icon_add_shopcar
            )
        )
        shopcarAnim?.apply {
            val builder = CartAnimator.CartAnimatorBuilder()
            builder.setView(iv_goods)
            builder.setListener(object : CartAnimator.CartAnimatorListener {
                override fun onAnimationStart(cartAnimatorHelper: CartAnimator) {
                }

                // The new cart count is shown only after the animation ends, by writing cartNum
                // into the product and binding it again.
                override fun onAnimationEnd(cartAnimatorHelper: CartAnimator) {
                    goodDetail?.user_cart_num = cartNum
                    goodDetailDataBinding.goodDetail = goodDetail
                }
            })
            start(builder)
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        parent: Boolean
    ): View? {
        // Inflated without attaching to the container; the binding must exist before the detail
        // observer writes the product into it.
        goodDetailDataBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_good_detail, container, false)
        return  goodDetailDataBinding.root
    }

    /**
     * The order matters: initViews creates the view models, and observeViewModels then subscribes
     * to them and starts the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(activity)
        initViews()
        observeViewModels()

    }

    /**
     * A cart animation still running is cancelled when the page stops being visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(!isVisibleToUser){
            shopcarAnim?.cancel()
        }
    }
}
