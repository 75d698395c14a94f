/*
 * Supplies the rows of a ListView-style view, one row per Goods, showing its image, title,
 * activity price and bought quantity. setGoods swaps in the backing list and requests a redraw.
 * The count is zero while no list is set. getView reuses recycled rows through a ViewHolder kept
 * in the view's tag.
 */
package com.weldaza.winemarket.ui.promotion.adapter

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.Goods
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.SpanTextBuilder

class GoodsListAdapter constructor(private val mContext: Context) : BaseAdapter() {

    /**
     * Holds the caller's list itself. Later changes to that list appear only after another
     * notifyDataSetChanged.
     */
    private var goods: ArrayList<Goods>? = null

    fun setGoods(goods: ArrayList<Goods>?) {
        this.goods = goods
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return goods?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return goods?.get(position) as Goods
    }

    override fun getItemId(position: Int): Long {
        // Uses goods_id as the row id, and 0 when the list or goods_id is null.
        return goods?.get(position)?.goods_id?.toLong() ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        // A fresh row is inflated without a parent, and its child views are looked up once into
        // the holder. Recycled rows read the holder back from the tag, so every row view from this
        // adapter must carry a ViewHolder tag.
        if (convertView == null) {
            holder = ViewHolder()
            val inflater = LayoutInflater.from(mContext)
            view = inflater.inflate(R.layout.item_one_to_four_good, null)
            holder.icon = view.findViewById(R.id.iv_good_pic)
            holder.name = view.findViewById(R.id.tv_good_name)
            holder.price = view.findViewById(R.id.tv_price)
            holder.num = view.findViewById(R.id.tv_num)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        ImageLoadUtils.loadImage(mContext, "http://app.shop.example" + goods?.get(position)?.pic_url, holder.icon)
        holder.name?.text = goods?.get(position)?.title
        holder.price?.let {
            // The price text is the new_year_price label, followed by the currency sign,
            // price_activity and a newline, all shown at 1.25x size in red.
            it.setText(SpanTextBuilder(mContext.getString(R.string.new_year_price)).apply {
                append(mContext.getString(R.string.monenyflag) + goods?.get(position)?.price_activity + "\n",
                        RelativeSizeSpan(1.25f), ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_red)))
            })
        }
        // A buy_num of 3 shows as "x3".
        holder.num?.text = "x" + goods?.get(position)?.buy_num
        return view
    }

    class ViewHolder {
        var icon: ImageView? = null
        var name: TextView? = null
        var price: TextView? = null
        var num: TextView? = null
    }
}
