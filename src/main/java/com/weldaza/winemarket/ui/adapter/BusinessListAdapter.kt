/*
 * Fills each business row from a BusinessBean with the cover image, name, phone, address and
 * distance, then builds a horizontal goods list with a new BusinessGoodAdapter on every bind. Rows
 * with more than ten goods use the sticky pull layout, which shows only the first ten goods and
 * opens the detail screen from its start callback. Other rows use the plain goods_list1 with every
 * good. The top button and the pull callback both go through startDetailActivity, which adds the
 * business id and the home fragment's location.
 */
package com.weldaza.winemarket.ui.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.BusinessBean
import com.weldaza.winemarket.bean.BusinessGoodBean
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.ui.business.activity.NewBusinessDetailActivity
import com.weldaza.winemarket.ui.home.BusinessHomeFragment
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.ScreenUtils
import com.weldaza.winemarket.widget.SwipeLeftView.DZStickyNavLayouts
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView

/**
 * 商家列表adapter
 */
class BusinessListAdapter()
    : BaseQuickAdapter<BusinessBean, BaseViewHolder>(R.layout.item_business_list, ArrayList()) {

  @SuppressLint("InflateParams")
  override fun convert(helper: BaseViewHolder?, bean: BusinessBean?) {
    // Any exception during binding, such as the !! on a null goods list, is caught and printed, so
    // the row keeps whatever views were already set.
    try {
      bean?.let {
        val url = "http://shop.example" + it.cover_pic

        ImageLoadUtils.loadImage(mContext, url, helper?.itemView!!.findViewById<RoundedImageView>(WineMarketViewIds.iv_icon))

        helper.itemView.findViewById<TextView>(WineMarketViewIds.tv_shop_name).text = it.name
        helper.itemView.findViewById<TextView>(WineMarketViewIds.tv_phone).text = it.tel
        helper.itemView.findViewById<TextView>(WineMarketViewIds.tv_address).text = it.full_address
        helper.itemView.findViewById<TextView>(WineMarketViewIds.tv_distance).text = it.distance

        val goodsListSize = it.goods!!.size

        // Example: 12 goods take this branch and show goods 0 to 9, while exactly 10 goods fall to
        // the else branch and show all ten.
        if (goodsListSize > 10) {
          //          自定义控件带推拉到详情的条目
          helper.itemView.findViewById<RecyclerView>(WineMarketViewIds.goods_list1).visibility = View.GONE
          helper.itemView.findViewById<DZStickyNavLayouts>(WineMarketViewIds.more_layout).visibility = View.VISIBLE

          // Recycled rows keep their layout manager, so one is created only on the first bind of
          // that RecyclerView.
          if (helper.itemView.findViewById<RecyclerView>(WineMarketViewIds.goods_list).layoutManager == null){
            helper.itemView.findViewById<RecyclerView>(WineMarketViewIds.goods_list)
                .layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
          }

          val filedView = LayoutInflater.from(mContext)
              .inflate(R.layout.left_pull_to_detail, null, false)
          //      推拉布局里面的adapter
          val goodsAdapter = BusinessGoodAdapter(mContext, filedView, true)
          //          列表宽度：屏幕宽度减去90dp
          val realWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(mContext, 90f)
          helper?.itemView!!.findViewById<DZStickyNavLayouts>(WineMarketViewIds.more_layout).setBottomView(filedView)
          // The sticky layout and its inner list get the same width. If dpToPx returns 270 for
          // 90dp, a 1080 px screen gives 810.
          helper.itemView.findViewById<DZStickyNavLayouts>(WineMarketViewIds.more_layout).layoutParams.width = realWidth
          helper.itemView.findViewById<RecyclerView>(WineMarketViewIds.goods_list).layoutParams.width = realWidth
          //        商品列表（滑动） adapter
          helper.itemView.findViewById<RecyclerView>(WineMarketViewIds.goods_list).adapter = goodsAdapter
          //          创建一个新的集合，只展示前10个商品
          val goodsList = ArrayList<BusinessGoodBean>()
          // Copies at most the first ten goods and skips indices 10 and up, though the loop still
          // walks the whole list.
          for ((index, good) in it.goods!!.withIndex()) {
            if (index < 10) {
              goodsList.add(good)
            }
          }
          goodsAdapter.replaceGoods(goodsList)
          //          跳转时，需要用到businessId
          helper.itemView.findViewById<DZStickyNavLayouts>(WineMarketViewIds.more_layout).setOnStartActivity {
            // Runs when the sticky layout fires its start callback and passes the business id.
            startDetailActivity(it.id)
          }
        } else {
//           自定义控件不带推拉到详情的条目(没有＋１０商品)
          helper?.itemView!!.findViewById<DZStickyNavLayouts>(WineMarketViewIds.more_layout).visibility = View.GONE
          helper.itemView.findViewById<RecyclerView>(WineMarketViewIds.goods_list1).visibility = View.VISIBLE

          if (helper.itemView.findViewById<RecyclerView>(WineMarketViewIds.goods_list1).layoutManager == null){
            helper.itemView.findViewById<RecyclerView>(WineMarketViewIds.goods_list1)
                .layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
          }
          // A bare View takes the place of the inflated pull layout used in the long branch, and
          // the adapter gets false instead of true.
          val filedView = View(mContext)
          val goodsAdapter = BusinessGoodAdapter(mContext, filedView, false)
          helper.itemView.findViewById<RecyclerView>(WineMarketViewIds.goods_list1).adapter = goodsAdapter
          goodsAdapter.replaceGoods(it.goods!!)
        }

        // Here it is still the bean because the click parameter is discarded, so the top button
        // opens the same detail screen as the pull gesture.
        ViewClickUtils.setClickListener(helper.itemView.findViewById<LinearLayout>(WineMarketViewIds.btn_top)) { _ ->
//          点击条目跳转方法，需要businessId
          startDetailActivity(it.id)
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * businessId may be null. When getLocation() returns null, the safe calls put null for both lat
   * and lng, and nothing starts if mContext is null.
   */
  private fun startDetailActivity(businessId: String?) {
    val detailIntent = Intent(mContext, NewBusinessDetailActivity::class.java)
    detailIntent.putExtra("businessId", businessId)
    detailIntent.putExtra("lat", BusinessHomeFragment.getLocation()?.latitude)
    detailIntent.putExtra("lng", BusinessHomeFragment.getLocation()?.longitude)
    mContext?.startActivity(detailIntent)
  }
}
