/*
 * Shows one product's details, fetched by the goodsId extra, and lets the user call the seller,
 * open map navigation to the shop or go to the shop's page. initData reads the intent extras,
 * creates the MarketHelper presenter and wires the click handlers, after which initViews asks the
 * presenter for the product and hands the result to bindProduct. bindProduct stores the product in
 * productDetail, which the map, phone and shop-icon handlers read later, so until loading finishes
 * those handlers see null. A scroll listener fades the custom toolbar in as the page scrolls.
 */
package com.weldaza.winemarket.ui.business.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.ProductDetailBean
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.INetView
import com.weldaza.winemarket.ui.common.view.TextCallback
import com.weldaza.winemarket.ui.home.BusinessHomeFragment
import com.weldaza.winemarket.ui.business.MarketHelper
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.ScreenUtils
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.navigation.NavigationDialog
import kotlinx.android.synthetic.main.activity_product_detail.*

class ProductDetailActivity : BaseRootActivity(), TextCallback, INetView {

    // Comes from the required goodsId extra; when it is null initViews still shows the loading
    // indicator but sends no request.
    private var goodsId: String? = null
    // Created in initData and used by initViews, so initViews must run after initData or this
    // lateinit field throws.
    private lateinit var mPresenter: MarketHelper
    private var productDetail: ProductDetailBean? = null
    // "1" makes the shop icon open the business page before closing this screen; any other value,
    // including the default "0", only closes it.
    private var openType: String = "0"

    // Created on the first map tap and reused afterwards; its destination is reset from the
    // current product on every tap.
    private var mapPopup: NavigationDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_product_detail
    }

    override fun initViews() {
        showLoading()
        goodsId?.let { id ->
            mPresenter.loadProductDetail(id) {
                dismissLoading()
                bindProduct(it)
            }
        }
    }

    override fun initData() {
        if (!intent.hasExtra("goodsId")) {
            ToastUtils.showToast(this, "数据异常")
            finish()
            return
        }

        goodsId = intent.getStringExtra("goodsId")
        val sellerId = intent.getStringExtra("sellerId")

        if (intent.hasExtra("openType")) {
            openType = intent.getStringExtra("openType")
        }
        mPresenter = MarketHelper(this)

        tv_back?.setOnClickListener {
            finish()
        }
        tv_map_guide.setOnClickListener {
            if(mapPopup == null){
                mapPopup = NavigationDialog(this)
            }
            mapPopup?.setDestination(productDetail?.lat, productDetail?.lng)
            mapPopup?.show()
        }
        // Sets the banner height to the screen width in pixels; the cast expects the banner's
        // parent to be a LinearLayout.
        val bannerParams = banner.getLayoutParams() as LinearLayout.LayoutParams
        bannerParams.height = ScreenUtils.getScreenWidth(this)

        tv_phone.setOnClickListener {
            callSeller()
        }

        mPresenter.configureWebView(web_product)
        setupToolbarAlpha()


        iv_shop_icon?.let {
            it.setClickListener {
                if(openType == "1"){
                    val intent = Intent(this, BusinessDetailActivity::class.java)
                    intent.putExtra("businessId", productDetail?.seller_id)
                    intent.putExtra("lat", BusinessHomeFragment.getLocation()?.latitude)
                    intent.putExtra("lng", BusinessHomeFragment.getLocation()?.longitude)
                    startActivity(intent)
                }
                finish()
            }
        }
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    // Fades in the toolbar background and title over the first 136dp of scrolling
    private fun setupToolbarAlpha() {
        try {
            // Running total of scroll deltas, starting at 0 for the top of the page, so it follows
            // scrollY as the user scrolls.
            var alpha = 0f
            val vision = 136f
            // Fade distance in pixels: at density 3 this is about 408, so after 204px of scrolling
            // alpha / c is 0.5 and both views are half opaque.
            val c = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(this, vision)
            sv_product.setOnScrollChangeListener(object :NestedScrollView.OnScrollChangeListener{
                override fun onScrollChange(
                    view: NestedScrollView?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    alpha += (scrollY - oldScrollY)
                    when {
                        alpha <= 0f -> {
                            toolbar_bg.alpha = 0f
                            tv_name.alpha = 0f
                        }
                        alpha > 0f && alpha <= c -> {
                            toolbar_bg.alpha = (alpha / c)
                            tv_name.alpha = (alpha / c)
                        }
                        else -> {
                            toolbar_bg.alpha = 1.0f
                            tv_name.alpha = 1f
                        }
                    }
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindProduct(productDetail: ProductDetailBean?) {
        // Kept for the map, phone and shop-icon handlers, which read it after loading.
        this.productDetail = productDetail
        productDetail?.apply {
            tv_title?.text = this.title
            tv_vip_price?.text = "会员优惠价：$price"
            // The market price line is set only for a non-empty price_market; otherwise the next
            // line hides the view.
            if (!price_market.isNullOrEmpty()) {
                tv_price?.text = "市场价：$price_market"
            }
            tv_price.visibility = if (!price_market.isNullOrEmpty()) View.VISIBLE else View.GONE
            tv_ml?.text = this.per_unit
            tv_shop_name?.text = this.name
            tv_map_guide?.text = this.full_address
            tv_phone?.text = this.tel
        }

        val banners = arrayListOf<String>()
        // Photo paths are relative, so each gets the host prefix; a null photo list leaves the
        // banner with an empty list.
        productDetail?.photos?.forEach {
            banners.add("http://app.shop.example$it")
        }
        loadBanner(banners)

        ImageLoadUtils.loadImage(this,
            "http://app.shop.example${productDetail?.cover_pic}",
            iv_shop_icon)

        // A null description loads an empty string into the web view.
        mPresenter.loadHtml(productDetail?.description ?: "", web_product)

        tv_name.text = productDetail?.name
    }

    fun callSeller() {
        productDetail?.apply {
            val phone = tel
            // Nothing happens without a phone number; otherwise the dial request and the
            // business-action report go out together, and a missing location is sent as the text
            // "null".
            if (phone != null) {
                mPresenter.dialPhone(phone)
                mPresenter.loadBusinessAction(this.seller_id.toString(),
                    BusinessHomeFragment.getLocation()?.longitude.toString(),
                    BusinessHomeFragment.getLocation()?.latitude.toString())
            }
        }
    }

    fun showCallPermissionDenied() {
        // The duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, "你拒绝了拨打权限，无法电话联系商家", 0).show()
    }

    private fun loadBanner(list: ArrayList<String>) {
        // Each call runs only when banner is non-null; images go through BannerImageLoader and
        // autoplay with the app-wide delay.
        banner?.setBannerStyle(1)
            ?.setIndicatorGravity(6)
            ?.setImageLoader(BannerImageLoader())
            ?.setImages(list)
            ?.isAutoPlay(true)
            ?.setDelayTime(AppConfig.bannerDelayTime)
            ?.start()
    }

    class BannerImageLoader : com.youth.banner.loader.ImageLoader() {
        override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
            // The path is used as given; bindProduct already supplies full URLs.
            ImageLoadUtils.loadImage(context, path.toString(), imageView)
        }
    }

    override fun onText(msg: String?) {
        // Stops the loading indicator before showing msg, so any text message also ends the
        // loading state.
        dismissLoading()
        ToastUtils.showToast(this, msg)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the call-permission grant results on after the base handling.
        ProductDetailCallPermissions.onCallPhonePermissionResult(this, requestCode, grantResults)
    }
}
