/*
 * Shows one shop's detail page: a goods list whose header carries the shop's banner, contact info
 * and category picker, and whose footer carries a disclaimer and an HTML description. initData
 * builds the presenter, the adapter, the header and footer views and the scroll listener.
 * initViews then asks the presenter for the shop named by the "businessId" extra, and its callback
 * passes the result to bindDetail. That stored bean is shared state: the category filter, the
 * favorite toggle, the red packet button, the phone call and the copy action all read detailBean.
 * Phone calls go through a CALL_PHONE runtime permission flow, whose results are routed back
 * through BusinessDetailCallPermissions.
 */
package com.weldaza.winemarket.ui.business.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.BusinessDetailBean
import com.weldaza.winemarket.bean.ShopGood
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.INetView
import com.weldaza.winemarket.ui.common.view.TextCallback
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.adapter.ShopGoodAdapter
import com.weldaza.winemarket.ui.store.presenter.BusinessDetailPresenter
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.util.StatusBarHelper
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.GoodCatePopupWindow
import com.weldaza.winemarket.widget.RedPacketDialog
import com.weldaza.winemarket.widget.imagewatcher.ImageWatcherHelper
import com.weldaza.winemarket.widget.imagewatcher.ImageWatcherLoader
import com.weldaza.winemarket.widget.navigation.NavigationDialog
import com.lcodecore.tkrefreshlayout.utils.DensityUtil
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class BusinessDetailActivity : BaseRootActivity(), TextCallback, INetView, View.OnClickListener {

    private lateinit var adapter: ShopGoodAdapter
    /**
     * Stays null until bindDetail runs, so every click handler reads it with ?. and does nothing
     * before the detail has loaded.
     */
    private var detailBean: BusinessDetailBean? = null
    private lateinit var headerView: View
    private lateinit var footerView: View
    private lateinit var imageWatcherHelper: ImageWatcherHelper
    private lateinit var presenter: BusinessDetailPresenter
    private var categoryPopup: GoodCatePopupWindow? = null
    private lateinit var navigationDialog: NavigationDialog
    /**
     * A new dialog is created on each red packet tap, and the field keeps the latest one so its
     * own callback can dismiss it or update it.
     */
    private var redPacketDialog: RedPacketDialog? = null


    /**
     * Needs adapter and presenter to be set first (initData does this), and must run before
     * bindDetail, which reads headerView, footerView and navigationDialog. Reading those lateinit
     * fields before they are set throws. Any such exception is only printed, so a failure here
     * leaves later calls to fail.
     */
    @SuppressLint("InflateParams")
    private fun initHeaderFooter() {
        try {
            headerView = LayoutInflater.from(this).inflate(R.layout.header_business_detail_list, null)
            adapter.addHeaderView(headerView)
            footerView = LayoutInflater.from(this).inflate(R.layout.footer_business_detail_list, null)
            adapter.addFooterView(footerView)
            val webView = footerView.findViewById<WebView>(R.id.web_detail)
            presenter.configureWebView(webView)

            // Each category choice rebuilds the list from detailBean.goods. A cate_id of "0"
            // restores every good. Any other id keeps only goods with an equal cate_id. For
            // example, goods with cate_ids "3", "5" and "3" give two rows when "3" is picked.
            categoryPopup = GoodCatePopupWindow(this) {
                adapter.data.clear()
                if ("0" == it.cate_id) {
                    detailBean?.goods?.let {
                        adapter.data.addAll(it)
                    }
                } else {
                    val list = ArrayList<ShopGood>()
                    detailBean?.goods?.forEach { shopGoods ->
                        if (it.cate_id == shopGoods.cate_id) {
                            list.add(shopGoods)
                        }
                    }
                    adapter.data.addAll(list)
                }
                // The header label shows the chosen category's name, and notifyDataSetChanged
                // redraws the list after the data was swapped in place.
                val tvShow = headerView.findViewById<TextView>(R.id.tv_show_type)
                tvShow.text = it.name
                adapter.notifyDataSetChanged()
            }
            headerView.findViewById<TextView>(R.id.tv_show_type).setOnClickListener {
                categoryPopup?.let {
                    PopupWindowCompat.showAsDropDown(it, headerView.findViewById<LinearLayout>(R.id.type_container), 0, 0, Gravity.START)
                }
            }

            navigationDialog = NavigationDialog(this)
            headerView.findViewById<TextView>(R.id.tv_address).setOnClickListener {
                navigationDialog.show()
            }
            headerView.findViewById<TextView>(R.id.tv_phone).setOnClickListener {
                BusinessDetailCallPermissions.requestCallPhone(this@BusinessDetailActivity)
            }

            // Logged-out users are sent to the login screen instead. Otherwise the button's
            // selected state decides which presenter call is made. Each success callback flips the
            // state, so the next tap makes the other call.
            ViewClickUtils.setClickListener(headerView.findViewById<ImageView>(R.id.btn_collect)) {
                if (presenter.getLoginUser() == null) {
                    ToastUtils.showToast(this@BusinessDetailActivity, getString(R.string.no_login))
                    startActivity(Intent(this@BusinessDetailActivity, LoginChooseActivity::class.java))
                } else {
                    if (findViewById<ImageView>(R.id.btn_collect).isSelected) {
                        presenter.loadTextResult(detailBean?.id.toString()) {
                            ToastUtils.showToast(this@BusinessDetailActivity, "取消收藏")
                            findViewById<ImageView>(R.id.btn_collect).isSelected = false
                        }
                    } else {
                        presenter.loadMessageByKey(detailBean?.id.toString()) {
                            ToastUtils.showToast(this@BusinessDetailActivity, "收藏成功")
                            findViewById<ImageView>(R.id.btn_collect).isSelected = true
                        }

                    }
                }
            }
            headerView.findViewById<TextView>(R.id.tv_copy).setOnClickListener(this)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Fades the toolbar background and title in while the list scrolls down. Their alpha tracks
     * the distance scrolled, up to maxDistance, which is what dp2px returns for 136.
     */
    private fun initToolbarScrollEffect() {
        try {
            val maxDistance = DensityUtil.dp2px(this, 136f)
            var scrolledDistance = 0f
            val recyList = findViewById<RecyclerView>(R.id.recy_list)
            recyList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    //被分割的两部分:
                    //部分1：位移在控件范围内的Toolbar渐变动画
                    //部分2：位移超出控件范围的Toolbar渐变动画
                    scrolledDistance += dy

                    val alpha: Float
                    if (scrolledDistance <= 0) {
                        alpha = 0.0f
                        findViewById<ImageView>(R.id.toolbar_bg).alpha = alpha
                        findViewById<TextView>(R.id.tv_name).alpha = alpha
                    } else if (scrolledDistance > 0 && scrolledDistance <= maxDistance) {
                        // Inside the range, alpha is linear: if maxDistance were 400 and 100 had
                        // been scrolled, alpha would be 0.25. At or below 0 it is 0, and past
                        // maxDistance it stays at 1.
                        alpha = scrolledDistance / maxDistance
                        findViewById<ImageView>(R.id.toolbar_bg).alpha = alpha
                        findViewById<TextView>(R.id.tv_name).alpha = alpha
                    } else {
                        alpha = 1.0f
                        findViewById<ImageView>(R.id.toolbar_bg).alpha = alpha
                        findViewById<TextView>(R.id.tv_name).alpha = alpha
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @SuppressLint("SetTextI18n")
    private fun bindDetail(bean: BusinessDetailBean?) {
        detailBean = bean
        headerView.findViewById<TextView>(R.id.tv_shop_name)?.run {
            text = bean?.name
        }
        findViewById<TextView>(R.id.tv_name)?.run {
            text = bean?.name
        }
        headerView.findViewById<TextView>(R.id.tv_address)?.run {
            text = bean?.full_address
        }

        headerView.findViewById<TextView>(R.id.tv_phone)?.run {
            text = bean?.tel
        }
        bean?.let {
            // The WeChat row is shown only when both the nickname and the id are non-empty. The
            // row text below is still built from both values.
            if (it.wx_nick.isNullOrEmpty() || it.wx.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.wechat_container).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.wechat_container).visibility = View.VISIBLE
            }

            // A non-empty delivery tip opens a confirm dialog each time bindDetail runs.
            if (it.delivery_tip != null && it.delivery_tip?.length!! > 0) {
                presenter.showConfirmDialog(it.delivery_tip!!, this)
            }
            // The red packet button is only ever made visible here. A status of false leaves it in
            // whatever visibility the layout gives it.
            it.redPacketInfo.let { redPacketInfo ->
                if (redPacketInfo.status) {
                    findViewById<FrameLayout>(R.id.btn_get_hongbao).visibility = View.VISIBLE
                    val tvPrice = findViewById<TextView>(R.id.tv_hongbao_price)
                    tvPrice?.let {
                        // The price reads "￥" followed by the amount, drawn at 1.5 times the
                        // normal size.
                        val price = SpanTextBuilder().apply {
                            append("￥")
                            append(redPacketInfo.money, RelativeSizeSpan(1.5f))
                        }
                        tvPrice.text = price
                    }
                }
            }

        }

        headerView.findViewById<TextView>(R.id.tv_wechat)?.run {
            text = "${bean?.wx_nick}（微信号：${bean?.wx}）"
        }

        val banner = headerView.findViewById<Banner>(R.id.banner)
        // Copies the shop's sign pictures into a fresh list for the banner. A null list gives an
        // empty banner.
        val images = ArrayList<String>()
        bean?.shop_sign_pic?.forEach {
            images.add(it)
        }

        banner?.setBannerStyle(1)
                ?.setIndicatorGravity(6)
                ?.setImageLoader(BannerImageLoader())
                ?.setImages(images)
                ?.isAutoPlay(true)
                ?.setDelayTime(AppConfig.bannerDelayTime)
                ?.start()

        footerView.findViewById<TextView>(R.id.tv_tips).text = Html.fromHtml(bean?.disclaimer)

        // The list is cleared and refilled in place, which drops any category filter. The category
        // popup receives the new categories.
        adapter.data.clear()
        bean?.goods?.let {
            adapter.data.addAll(it)
        }
        bean?.goods_cate?.let {
            categoryPopup?.setData(it)
        }
        bean?.let {
            findViewById<ImageView>(R.id.btn_collect).isSelected = it.is_follow
        }

        // The category picker is hidden when the shop has no goods to filter.
        if (adapter.data.isEmpty()) {
            headerView.findViewById<LinearLayout>(R.id.type_container).visibility = View.GONE
        } else {
            headerView.findViewById<LinearLayout>(R.id.type_container).visibility = View.VISIBLE
        }

        navigationDialog.setDestination(bean?.lat, bean?.lng)

        // The description is loaded into the footer's WebView, which configureWebView already
        // prepared in initHeaderFooter.
        presenter.loadHtml(bean?.description, footerView.findViewById(R.id.web_detail))
    }

    /**
     * The banner hands each path to this loader, which puts a fixed base address string in front
     * of it. The entries in shop_sign_pic are therefore treated as paths relative to that base.
     */
    class BannerImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            ImageLoadUtils.loadImage(context, "http://app.example${path}", imageView)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_business_detail

    /**
     * Without a "businessId" extra the screen shows an error toast and closes. Missing "lat" or
     * "lng" extras become the string "0.0", and present ones are the double turned into text, e.g.
     * 31.2 becomes "31.2".
     */
    override fun initViews() {

        if (intent.hasExtra("businessId")) {
            val businessId = intent.getStringExtra("businessId")
            val lat = if (intent.hasExtra("lat")) {
                intent.getDoubleExtra("lat", 0.0).toString()
            } else {
                "0.0"
            }

            val lng = if (intent.hasExtra("lng")) {
                intent.getDoubleExtra("lng", 0.0).toString()
            } else {
                "0.0"
            }
            // The loading indicator is dismissed either in the success callback or in onText.
            showLoading()
            presenter.loadBusinessDetail(businessId, lat, lng) {
                bindDetail(it)
                dismissLoading()
            }
        } else {
            ToastUtils.showToast(this, "数据异常")
            finish()
        }
    }

    override fun isToolbarEnabled(): Boolean = false

    /**
     * Order matters here: presenter and adapter are created before initHeaderFooter, which uses
     * both.
     */
    override fun initData() {
        presenter = BusinessDetailPresenter(this)
        val recyList = findViewById<RecyclerView>(R.id.recy_list)
        recyList.layoutManager = LinearLayoutManager(this)
        adapter = ShopGoodAdapter()
        findViewById<RecyclerView>(R.id.recy_list).adapter = adapter

        initHeaderFooter()
        initToolbarScrollEffect()

        imageWatcherHelper = ImageWatcherHelper.with(this, ImageWatcherLoader()).apply {
            setTranslucentStatus(StatusBarHelper.getStatusBarHeight(this@BusinessDetailActivity))
            setErrorImageRes(R.drawable.icon_nodata)
        }


        findViewById<ImageView>(R.id.title_bar_back).setOnClickListener {
            finish()
        }

        // Tapping opens a dialog for the current red packet. If the packet is already marked as
        // received, the dialog's action just dismisses it. Otherwise it asks the presenter with
        // the packet's id and seller id. On success it sets has_get on the bean itself, so later
        // dialogs open in the received state, and it switches the open dialog to that state.
        ViewClickUtils.setClickListener(findViewById<FrameLayout>(R.id.btn_get_hongbao)) {
            detailBean?.let {
                val red = it.redPacketInfo
                redPacketDialog = RedPacketDialog(this@BusinessDetailActivity, red.content, red.money, red.has_get) {
                    if (red.has_get) {
                        redPacketDialog?.dismiss()
                    } else {
                        presenter.loadMessage(red.id, red.seller_id) {
                            red.has_get = true
                            redPacketDialog?.showReceivedState()
                        }
                    }
                }
                redPacketDialog?.show()
            }
        }

    }


    /**
     * Runs only after CALL_PHONE is granted, and does nothing when the shop has no phone number.
     */
    @NeedsPermission(value = [Manifest.permission.CALL_PHONE])
    fun callShopPhone() {
        detailBean?.tel?.let {
            presenter.dialPhone(it)
        }
    }

    /**
     * Explains why the permission is needed. The PermissionRequest is handed to the presenter's
     * alert so the user can go on with the request or cancel it.
     */
    @OnShowRationale(value = [Manifest.permission.CALL_PHONE])
    fun showRationaleForCallPhone(request: PermissionRequest) {
        presenter.showAlert("我们需要拨打电话权限，联系商家", request)
    }

    @OnPermissionDenied(value = [Manifest.permission.CALL_PHONE])
    fun showCallPermissionDenied() {
        Toast.makeText(this, "你拒绝了拨打权限，无法电话联系商家", Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the grant results to the permission helper, which then calls callShopPhone or
        // showCallPermissionDenied.
        BusinessDetailCallPermissions.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onBackPressed() {
        // An open image viewer takes the back press first, so back closes it before leaving the
        // screen.
        if (imageWatcherHelper.handleBackPressed()) return
        super.onBackPressed()
    }

    /**
     * Message callback from the presenter: it ends any loading state left from initViews and shows
     * the text.
     */
    override fun onText(message: String?) {
        dismissLoading()
        ToastUtils.showToast(this, message)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_copy -> {
                // Copies the shop's WeChat id. A toast appears only when the presenter reports
                // that the copy failed, and nothing happens when there is no id.
                detailBean?.wx?.let {
                    if (!presenter.copyToClipboard(it)) {
                        ToastUtils.showToast(this, "复制失败")
                    }

                }
            }
        }
    }


}
