/*
 * Shows one shop's detail screen. The shop id and coordinates from the intent drive a MarketHelper
 * load, and its callback fills the header, banner, WeChat row, red packet button and tab pager.
 * initData creates MarketHelper, and initViews and every click handler use it, so initData must
 * run before initViews or the lateinit access throws. The loaded bean stays in business for the
 * copy, dial, collect and red packet handlers, which skip their work or send the text null until a
 * load succeeds. Load errors arrive through onText, and the app bar offset fades in a compact
 * toolbar.
 */
package com.weldaza.winemarket.ui.business.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.BusinessDetailBean
import com.weldaza.winemarket.click.clickWithTrigger
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.ui.home.BusinessHomeFragment
import com.weldaza.winemarket.ui.business.MarketHelper
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.common.view.INetView
import com.weldaza.winemarket.ui.common.view.TextCallback
import com.weldaza.winemarket.ui.business.detail.BusinessDetailInfoFragment
import com.weldaza.winemarket.ui.business.detail.BusinessGoodListFragment
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.RedPacketDialog
import com.weldaza.winemarket.widget.navigation.NavigationDialog
import com.google.android.material.appbar.AppBarLayout
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader
import kotlinx.android.synthetic.main.activity_business_detail_layout.*
import org.jetbrains.anko.UI
import org.jetbrains.anko.appcompat.v7.tintedTextView

class NewBusinessDetailActivity : BaseRootActivity(), TextCallback, INetView {
  /**
   * Parallel to fragments: the title at index i labels the page at index i, so both must be
   * appended together.
   */
  private val tabTitles = ArrayList<String>()

  private val fragments = ArrayList<BaseSupportFragment>()

  /**
   * Set only in initData.
   */
  private lateinit var mPresenter: MarketHelper

  private lateinit var navigationDialog: NavigationDialog

  /**
   * Passed on to the goods list fragment, and stays empty when the intent has no cateId extra.
   */
  private var cateId: String = ""

  /**
   * 商家信息
   */
  private var business: BusinessDetailBean? = null

  /**
   * Kept in a field so the dialog's own callback can dismiss it or switch its state after it is
   * built.
   */
  private var redPacketDialog: RedPacketDialog? = null

  override fun getLayoutId(): Int {
    return R.layout.activity_business_detail_layout
  }

  override fun initViews() {
    // Without a businessId the screen shows a toast and closes at once, and no load is started.
    intent.apply {
      if (hasExtra("cateId")) {
        cateId = getStringExtra("cateId")
      }
      if (hasExtra("businessId")) {
        val businessId = getStringExtra("businessId")
        // Missing coordinates become the text 0.0, and present ones use Double.toString, so 31.2
        // is sent as 31.2.
        val lat = if (hasExtra("lat")) {
          getDoubleExtra("lat", 0.0).toString()
        } else {
          "0.0"
        }
        val lng = if (hasExtra("lng")) {
          getDoubleExtra("lng", 0.0).toString()
        } else {
          "0.0"
        }
        showLoading()
        // The loading indicator is dismissed only in this success callback. On error, onText
        // dismisses it instead.
        mPresenter.loadBusinessDetail(businessId, lat, lng) {
          bindBusinessDetail(it)
          dismissLoading()
        }
      } else {
        ToastUtils.showToast(this@NewBusinessDetailActivity, "数据异常")
        finish()
      }
    }
  }

  override fun initData() {
    mPresenter = MarketHelper(this)
    initToolbarScrollEffect()
    initListeners()
  }

  private fun initListeners() {
    btn_finish?.setOnClickListener {
      finish()
    }
    navigationDialog = NavigationDialog(this)
    tv_address?.setOnClickListener {
      navigationDialog.show()
    }

    tv_copy?.clickWithTrigger {
      business?.apply {
        // Nothing is copied when the shop has no wx value, and a toast appears only when
        // copyToClipboard reports false.
        wx?.let {
          if (!mPresenter.copyToClipboard(it)) {
            ToastUtils.showToast(this@NewBusinessDetailActivity, "复制失败")
          }
        }
      }
    }

    tv_phone.setOnClickListener {
      dialShop()
      // Reports the call even when the shop has no tel. If there is no location yet, both
      // coordinates are sent as the text null, longitude first.
      mPresenter.loadBusinessAction(
          business?.id.toString(),
          BusinessHomeFragment.getLocation()?.longitude.toString(),
          BusinessHomeFragment.getLocation()?.latitude.toString())
    }
    btn_to_collect.clickWithTrigger {
      if (mPresenter.getLoginBean() == null) {
        ToastUtils.showToast(this@NewBusinessDetailActivity, getString(R.string.no_login))
        startActivity(Intent(this@NewBusinessDetailActivity, LoginChooseActivity::class.java))
      } else {
        // The button's selected state records whether the shop is collected. It flips only inside
        // each request's success callback, so a failed request leaves it as it was.
        if (btn_to_collect.isSelected) {
          mPresenter.loadTextResult(business?.id.toString()) {
            ToastUtils.showToast(this@NewBusinessDetailActivity, "取消收藏")
            btn_to_collect.isSelected = false
          }
        } else {
          mPresenter.loadMessageByKey(business?.id.toString()) {
            ToastUtils.showToast(this@NewBusinessDetailActivity, "收藏成功")
            btn_to_collect.isSelected = true
          }
        }
      }
    }

    btn_get_hongbao.clickWithTrigger {
      business?.apply {
        val redPacketInfo = redPacketInfo
        redPacketDialog = RedPacketDialog(this@NewBusinessDetailActivity, redPacketInfo.content,
            redPacketInfo.money, redPacketInfo.has_get) {
          // has_get lives on the shared bean, so once a claim succeeds, reopening the dialog shows
          // the received state and the button only dismisses it.
          if (redPacketInfo.has_get) {
            redPacketDialog?.dismiss()
          } else {
            mPresenter.loadMessage(redPacketInfo.id, redPacketInfo.seller_id) {
              redPacketInfo.has_get = true
              redPacketDialog?.showReceivedState()
            }
          }
        }
        redPacketDialog?.show()
      }
    }

  }

  override fun isToolbarEnabled(): Boolean {
    return false
  }

  private fun initToolbarScrollEffect() {
    try {
      // The fade distance is 136dp converted to pixels, for example 408px at density 3.
      val effectOffset = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(this, 136F)
      appbar_layout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
        val verticalOffset = Math.abs(offset)
        when {
          // An offset of exactly 10 matches here first, so the partial fade starts at 11.
          verticalOffset <= 10 -> {
            toolbar_bg.alpha = 0F
            tv_name.alpha = 0F
          }

          verticalOffset in 10..effectOffset -> {
            // Alpha is the scroll offset divided by the fade distance, so an offset of 204 over
            // 408 gives 0.5.
            toolbar_bg.alpha = verticalOffset.toFloat() / effectOffset
            tv_name.alpha = verticalOffset.toFloat() / effectOffset
          }

          else -> {
            toolbar_bg.alpha = 1F
            tv_name.alpha = 1F
          }
        }
      })
    } catch (t: Exception) {
      t.printStackTrace()
    }

  }

  private fun initViewPager() {
    // The adapter does not override getPageTitle, so tab labels come only from the custom views
    // set below.
    view_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
      override fun getCount(): Int {
        return fragments.size
      }

      override fun getItem(position: Int): Fragment {
        return fragments[position]
      }
    }
    tab_layout.setupWithViewPager(view_pager)
    tabTitles.forEachIndexed { index, s ->
      tab_layout.getTabAt(index)?.customView = UI {
        tintedTextView {
          gravity = Gravity.CENTER
          setTextColor(ContextCompat.getColorStateList(context, R.color.tab_text_color))
          setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
          text = s
        }
      }.view
    }
  }

  @SuppressLint("SetTextI18n")
  private fun bindBusinessDetail(business: BusinessDetailBean?) {
    // The header and tabs are shown even for a null bean. Only the text fields are filled, with
    // nulls, before the early return.
    container_header.visibility = View.VISIBLE
    tab_layout.visibility = View.VISIBLE
    this.business = business
    tv_shop_name?.text = business?.name
    tv_name?.text = business?.name
    tv_address?.text = business?.full_address
    tv_phone?.text = business?.tel
    if (business == null) return
    if (!business.wx_nick.isNullOrEmpty() && !business.wx.isNullOrEmpty()) {
      wechat_container?.visibility = View.VISIBLE
    } else {
      wechat_container?.visibility = View.GONE
    }
    val desc = business.delivery_tip
    if (!desc.isNullOrEmpty()) {
      mPresenter.showAlert(desc, this)
    }
    if (business.redPacketInfo.status) { //开启红包
      btn_get_hongbao.visibility = View.VISIBLE
      tv_hongbao_price?.text = SpanTextBuilder().apply {
        appendText("¥")
        appendSpan(business.redPacketInfo.money, RelativeSizeSpan(1.5F))
      }
    }
    tv_wechat?.text = "${business.wx_nick}（微信号：${business.wx}）"
    initBanner(banner, business.shop_sign_pic)
    navigationDialog.setDestination(business.lat, business.lng)
    tabTitles.add("店内商品")
    fragments.add(
        BusinessGoodListFragment.newInstance(business, cateId))
    // Together, these branches add the info tab when either disclaimer or description is
    // non-empty.
    if (business.disclaimer.isNullOrEmpty() && !business.description.isNullOrEmpty()) {
      tabTitles.add("平台说明")
      fragments.add(BusinessDetailInfoFragment.newInstance(business))
    } else if (!business.disclaimer.isNullOrEmpty()) {
      tabTitles.add("平台说明")
      fragments.add(BusinessDetailInfoFragment.newInstance(business))
    }
    // Must run after both lists are filled, because the adapter count and the custom tab views
    // read them.
    initViewPager()
  }

  class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
      // Each banner entry is appended to a fixed base address before it is loaded.
      ImageLoadUtils.loadImage(context, "http://images.example" + path, imageView)
    }
  }

  private fun initBanner(banner: Banner?, list: List<String>?) {
    // A null list becomes an empty image list, so the banner still starts.
    val imgList = ArrayList<String>()
    list?.forEach {
      imgList.add(it)
    }
    banner
        ?.setBannerStyle(1)
        ?.setIndicatorGravity(6)
        ?.setImageLoader(BannerImageLoader())
        ?.setImages(imgList)
        ?.isAutoPlay(true)
        ?.setDelayTime(AppConfig.instance.bannerDelayTime)
        ?.start()
  }

  /**
   * 拔打电话
   */
  private fun dialShop() {
    business?.apply {
      tel?.let {
        mPresenter.dialPhone(it)
      }
    }
  }

  // Does nothing.
  fun refresh() {
  }

  /**
   * Collapses the shop header, so the goods lists that a picked category scrolls get the whole
   * screen.
   */
  fun resetState() {
    // Animates the collapse rather than jumping to it.
    appbar_layout?.setExpanded(false, true)
  }

  override fun onText(message: String?) {
    dismissLoading()
    ToastUtils.showToast(this, message)
    // INVISIBLE keeps the space these views take in the layout, unlike GONE.
    container_header.visibility = View.INVISIBLE
    tab_layout.visibility = View.INVISIBLE
  }

  companion object
}
