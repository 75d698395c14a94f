/*
 * Lists order goods with a data-bound row per Goods entry and reports a tap on a row as that
 * entry's goodsId through the optional goodClick callback.
 */
package com.weldaza.winemarket.ui.adapter3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.databinding.GoodsItemBinding
import com.weldaza.winemarket.ui.common.view.ViewEntryAdapter
import com.weldaza.winemarket.ui.order.model.Goods

class GoodsAdapter(private val mInflater: LayoutInflater,val goodClick:((Long)->Unit)?) : ViewEntryAdapter<Goods, GoodsAdapter.GoodsViewHolder>() {


    class GoodsViewHolder(val binding: GoodsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        holder.binding.goods = items[position] as Goods
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
        val binding =
            DataBindingUtil.inflate<GoodsItemBinding>(mInflater, R.layout.order_details_item_goods, parent, false)
        val holder = GoodsViewHolder(binding)
        // The listener is attached once per holder and reads binding.goods when tapped, so it
        // reports the goods currently bound. A missing goods or goodsId sends 0, and a null
        // goodClick ignores the tap.
        holder.itemView.setClickListener {
            goodClick?.invoke(holder.binding.goods?.goodsId?:0)
        }
        return holder
    }
}
