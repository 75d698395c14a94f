/*
 * Shows goods cards with market and member prices, optionally followed by a caller-supplied footer
 * view. setGoods copies the list and, when showFooter is set, appends an empty placeholder so the
 * footer takes the last position. getItemViewType then marks that position as 222 and all others
 * as 111, and onCreateViewHolder inflates a goods card or wraps the footer to match. Binding sets
 * per-position margins, loads the image, formats both prices and forwards taps to the listener
 * with the goods id.
 */
package com.weldaza.winemarket.ui.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.Goods_list
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.ScreenUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.widget.OvalImageView

class HomeGoodsAdapter(private val context: Context,
                       private var listener: HomeAdapter.OnHomePageClickListener?,
                       private val footerView: View,
                       private val showFooter: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the goods plus, when showFooter is true, one trailing placeholder entry, so its size
     * always equals getItemCount.
     */
    private val goods = ArrayList<Goods_list?>()
    /**
     * Pixel margins are computed on first bind and cached here; zero means not yet computed.
     */
    private var edgeMargin = 0
    private var innerMargin = 0
    fun setGoods(goods: ArrayList<Goods_list>) {
        this.goods.clear()
        this.goods.addAll(goods)
        if (showFooter) {
            // The placeholder is never drawn as a card; it only reserves the final position for
            // the footer.
            this.goods.add(Goods_list())
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return goods.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the footer, and only when showFooter is true.
        return if (position == goods.size - 1 && showFooter) 222 else 111
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (edgeMargin == 0) {
            edgeMargin = ScreenUtils.dpToPx(context, 12f)
        }
        if (innerMargin == 0) {
            innerMargin = ScreenUtils.dpToPx(context, 5f)
        }
        val item = goods[position]
        if (holder.itemViewType == 111) {
            // The first card gets the edge margin on its left. The last-position branch only
            // matches a goods card when no footer is shown, because with a footer that position
            // has view type 222.
            if (holder.layoutPosition == 0) {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).leftMargin = edgeMargin
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin = innerMargin
            } else if (holder.layoutPosition == goods.size - 1) {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin = edgeMargin
            } else {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).leftMargin = 0
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin = innerMargin
            }
            val imageUrl: String = "http://app.shop.example" + item!!.pic_url
            ImageLoadUtils.loadImage(context, imageUrl, holder.itemView.findViewById<OvalImageView>(WineMarketViewIds.iv_icon))
            val title = holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_title)
            title.text = item.title
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_title).textSize = 13f
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_price).text = "市场价：¥ " + item.price
            // The member price is appended after a plain label in red, 1.27 times larger and bold.
            val vipPrice = SpanTextBuilder("会员价：")
            vipPrice.append(
                    "¥ " + item.price_member, ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_red)),
                    RelativeSizeSpan(1.270f),
                    TextAppearanceSpan(context, Typeface.BOLD))
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_vip_price).text = vipPrice
            holder.itemView.setClickListener {
                // Taps are ignored while no listener is set.
                if (listener != null) {
                    listener!!.onClick(item.goods_id)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 111) {
            GoodsViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_home_sub_good_list, viewGroup, false))
        } else {
            // Every footer view holder wraps the same footerView instance passed to the
            // constructor.
            FooterViewHolder(footerView)
        }
    }

    inner class GoodsViewHolder(item: View?) : RecyclerView.ViewHolder(item!!)
    inner class FooterViewHolder(item: View?) : RecyclerView.ViewHolder(item!!)
}
