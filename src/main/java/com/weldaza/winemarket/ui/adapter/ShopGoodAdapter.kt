package com.weldaza.winemarket.ui.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.ShopGood
import com.weldaza.winemarket.ui.business.activity.ProductDetailActivity
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.ScreenUtils

class ShopGoodAdapter :
    BaseQuickAdapter<ShopGood, BaseViewHolder>(R.layout.item_business_detail_list, java.util.ArrayList()) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ShopGood?) {
        helper.itemView.setOnClickListener({
            val intent = Intent(mContext, ProductDetailActivity::class.java)
            intent.putExtra("goodsId", item?.goods_id)
            mContext.startActivity(intent)
        })
        helper.itemView.findViewById<ImageView>(WineMarketViewIds.point_view)
            .setOnClickListener(PointClickListener)
        helper.itemView.findViewById<TextView>(WineMarketViewIds.tv_good_name).text = item?.title
        helper.itemView.findViewById<TextView>(WineMarketViewIds.tv_price).text = item?.price
        helper.itemView.findViewById<TextView>(WineMarketViewIds.tv_per).text = item?.per_unit
        ImageLoadUtils.loadImage(
            mContext,
            "http://mall.example" + (item?.pic_url),
            helper.itemView.findViewById<ImageView>(WineMarketViewIds.iv_good_icon)
        )
        // The point view shows, with no top margin, only for the last position when data holds more
        // than two entries; e.g. with five entries only position 4 gets it. Both branches set
        // visibility and margin, so a reused view never keeps the other branch's state.
        if (data.size > 2 && helper.layoutPosition == (data.size - 1)) {
            helper.itemView.findViewById<ImageView>(WineMarketViewIds.point_view).visibility =
                View.VISIBLE
            val layoutParams =
                helper.itemView.findViewById<LinearLayout>(WineMarketViewIds.good_container).layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
        } else {
            helper.itemView.findViewById<ImageView>(WineMarketViewIds.point_view).visibility =
                View.GONE
            val layoutParams =
                helper.itemView.findViewById<LinearLayout>(WineMarketViewIds.good_container).layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, ScreenUtils.dpToPx(mContext, 1f), 0, 0)
        }

    }

    /**
     * A single stateless object serves every row, so no listener is allocated per bind.
     */
    private object PointClickListener : View.OnClickListener {

        override fun onClick(view: View?) {
            // Intentionally empty: consumes taps on the point view so they don't open the item.
        }

    }

}
