/*
 * Binds promotion activity entries into item views whose size and margins depend on how many
 * entries the adapter holds. With one entry the image fills the width and loads the full banner
 * through a cached loader. With more, each image is half the screen width less its margins and
 * loads the small banner behind a fixed host prefix. Tapping an entry either opens a goods
 * selection dialog or starts the activity detail screen with a remapped type code.
 */
package com.weldaza.winemarket.ui.home.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.ActivityListBean
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.ui.promotion.activity.ActDetailActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.RemoteImageLoader
import com.weldaza.winemarket.util.ScreenUtils
import com.weldaza.winemarket.widget.GoodsSelectDialog

class HomeActivityAdapter : BaseQuickAdapter<ActivityListBean?, BaseViewHolder>(R.layout.item_homepage_activity, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: ActivityListBean?) {
        val root = helper.itemView.findViewById<LinearLayout>(WineMarketViewIds.root_view)
        val img = helper.itemView.findViewById<ImageView>(WineMarketViewIds.iv_new_activity)
        //容器布局
        val layoutParams = img.getLayoutParams() as LinearLayout.LayoutParams

        // Edge margins of 12dp sit at the outer screen edges and inner margins of 3dp between
        // neighbouring items, so two adjacent items are 6dp apart.
        var edgeMargin = ScreenUtils.dpToPx(mContext, 12f)
        var innerMargin = ScreenUtils.dpToPx(mContext, 3f)
        // The branch is chosen from the size of the whole data list, not from the item, so all
        // rows of one list share one sizing mode.
        if (data.size == 1) {
            root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            val horizontal = edgeMargin
            val vertical = innerMargin
            layoutParams.setMargins(horizontal, vertical, horizontal, ScreenUtils.dpToPx(mContext, 10f))
            img.scaleType = ImageView.ScaleType.CENTER
            img.adjustViewBounds = true

            img.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            img.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            val size = data.size
            root.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // Half the screen width less one edge and one inner margin lets two items plus their
            // margins fill the screen exactly. On a 1080px screen at density 3 this is 540 - 36 -
            // 9 = 495px, and 495 + 36 + 9 = 540 per item.
            val width = ScreenUtils.getScreenWidth(mContext) / 2 - edgeMargin - innerMargin
            if (size == 2) {
                img.scaleType = ImageView.ScaleType.CENTER
                img.layoutParams.height = AppUtils.dpToPx(mContext, 120.toFloat())
                img.layoutParams.width = width
                // The first item keeps the edge margin on its left and the inner margin on its
                // right, and the second mirrors this.
                if (helper.layoutPosition != 0) {
                    val horizontal = innerMargin
                    val top = ScreenUtils.dpToPx(mContext, 8.toFloat())
                    val end = edgeMargin
                    val bottom = ScreenUtils.dpToPx(mContext, 8.toFloat())

                    layoutParams.setMargins(horizontal, top, end, bottom)
                } else {
                    val horizontal = edgeMargin
                    val top = ScreenUtils.dpToPx(mContext, 8.toFloat())
                    val end = innerMargin
                    val bottom = ScreenUtils.dpToPx(mContext, 8.toFloat())

                    layoutParams.setMargins(horizontal, top, end, bottom)
                }
            } else {
                img.layoutParams.height = AppUtils.dpToPx(mContext, 120.toFloat())
                img.layoutParams.width = width
                img.scaleType = ImageView.ScaleType.CENTER
                // With three or more entries, the first gets an edge margin on the left, the last
                // an edge margin on the right, and every middle item inner margins on both sides.
                if (helper.layoutPosition != 0) {
                    if (helper.layoutPosition == data.size - 1) {
                        val horizontal = innerMargin
                        val top = ScreenUtils.dpToPx(mContext, 8.toFloat())
                        val end = edgeMargin
                        val bottom = ScreenUtils.dpToPx(mContext, 8.toFloat())

                        layoutParams.setMargins(horizontal, top, end, bottom)
                    } else {
                        val horizontal = innerMargin
                        val top = ScreenUtils.dpToPx(mContext, 8.toFloat())
                        val end = innerMargin
                        val bottom = ScreenUtils.dpToPx(mContext, 8.toFloat())

                        layoutParams.setMargins(horizontal, top, end, bottom)
                    }
                } else {
                    val horizontal = edgeMargin
                    val top = ScreenUtils.dpToPx(mContext, 8.toFloat())
                    val end = innerMargin
                    val bottom = ScreenUtils.dpToPx(mContext, 8.toFloat())

                    layoutParams.setMargins(horizontal, top, end, bottom)
                }
            }
        }
        // Uses the same count test as the layout, so a single full-width entry shows the large
        // banner and multiple entries show the small one.
        if (data.size == 1) {
            RemoteImageLoader.loadImageCached(mContext, item?.banner, img)
        } else {
            val imageUrl = "http://app.shop.example" + item?.banner_small
            ImageLoadUtils.loadImage(mContext, imageUrl, img)
        }

        //跳转点击事件
        helper.itemView.findViewById<LinearLayout>(WineMarketViewIds.root_view).setClickListener {
            //类型为1的活动弹窗,其余直接跳详情页
            when (item?.type) {
                "1" -> {
                    val goodsSelectDialog = GoodsSelectDialog(mContext)
                    goodsSelectDialog.setGoods(item!!.goods_list)
                    AppUtils.toggleDialog(goodsSelectDialog)
                }
                else -> {
                    // Types 2 and 3 are rewritten on the item itself to 6 and 7 before being
                    // passed on, so the bean keeps the new value after the first tap. Any other
                    // type goes through unchanged, and a null type falls back to "0".
                    if (item?.type == "2") {
                        item?.type = "6"
                    } else if (item?.type == "3") {
                        item?.type = "7"
                    }
                    // The second argument is a fixed "2" for every entry started from this list.
                    ActDetailActivity.start(mContext, item?.id ?: "", "2", item?.type ?: "0")
                }
            }
        }
    }
}
