/*
 * Binds Goods rows where the user picks quantities with plus and minus buttons, limited by
 * buyLimit per item and across all items combined. Each convert call wires listeners that change
 * the item's buy_num and then redraw every row, while a tap on the row opens GoodDetailActivity
 * with the goods id. totalBuyNum is recomputed from the adapter data each time it is read.
 */
package com.weldaza.winemarket.ui.promotion.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.Goods
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.ui.good.activity.GoodDetailActivity
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import kotlinx.android.synthetic.main.item_product_list.view.*

class ProductAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_product_list, ArrayList<Goods>()) {
    // Caps both one item's count and the sum of all counts; with A at 1 and B at 1 the total is 2,
    // so neither can rise.
    private val buyLimit: Int = 2

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Goods?) {

        helper.itemView.run {

            this.iv_add.setOnClickListener {
                if (item == null) return@setOnClickListener
                if (item.buy_num >= buyLimit) return@setOnClickListener
                // Reads the live sum over all rows, so adding to one item can be refused because
                // of others.
                if (totalBuyNum >= buyLimit) return@setOnClickListener
                item.buy_num += 1
                // Whole-list refresh rather than one row, since a change here affects whether
                // other rows may add.
                notifyDataSetChanged()
            }

            this.iv_minus.setOnClickListener {
                if (item == null) return@setOnClickListener
                // Keeps buy_num from going below zero.
                if (item.buy_num < 1) return@setOnClickListener
                item.buy_num -= 1
                notifyDataSetChanged()
            }

            this.setClickListener(action = {
                this@ProductAdapter.mContext.startActivity(Intent(this@ProductAdapter.mContext, GoodDetailActivity::class.java)
                        .putExtra("goodId", item?.goods_id.toString()))
            })

            this.tv_goodname.text = item?.title

            this.tv_originalprivce.text = "市场价：¥" + item?.price_member

            // Label followed by the activity price, drawn in red at 1.2 times the size.
            val spanText = SpanTextBuilder("贺年价：")
            spanText.appendWithSpans("¥" + item?.price_activity,
                    RelativeSizeSpan(1.2f),
                    ForegroundColorSpan(ContextCompat.getColor(this@ProductAdapter.mContext, R.color.color_red)))
            this.tv_nosaletips.text = spanText

            // pic_url is treated as a path and prefixed with a fixed host.
            ImageLoadUtils.loadImage(this@ProductAdapter.mContext, "http://shop.example" + item?.pic_url, iv_goods_pic)

            this.tv_goodnum.text = item?.buy_num.toString()
        }
    }

    //获取当前所有商品已选的总数量
    val totalBuyNum: Int
        get() {
            // Summed fresh on every read by walking all data, so it always matches the current
            // counts.
            var total = 0
            data.forEach { total += it.buy_num }
            return total
        }
}
