/*
 * Fills one order row by copying the order's id, date, goods count, status text, price and button
 * flag into the binding and colouring the status. It then rebuilds the goods list by inflating one
 * child binding per goods entry.
 */
package com.weldaza.winemarket.ui.adapter3

import android.graphics.Color
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.databinding.GoodsItemBinding2
import com.weldaza.winemarket.databinding.OrderItemBinding3
import com.weldaza.winemarket.ui.order.model.OrderItem

class OrderItemViewHolder (val binding: OrderItemBinding3,
                           private val inflater: LayoutInflater
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: OrderItem) {
        binding.setExtra(item.id)
        binding.date = item.createTime
        binding.total = item.goods.size
        binding.remark = item.statusText
        // Status 1 gets the accent colour; the else branch resets the text to black, which a
        // recycled row needs.
        if(item.status == 1){
            binding.remarkView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_f3bb52))
        }else{
            binding.remarkView.setTextColor(Color.parseColor("#ff000000")
            )
        }
        binding.price = item.payPrice
        // Holders are reused, so old goods rows are cleared first; without this, rows from a
        // previously bound order would pile up.
        binding.productContainer.removeAllViews()
        //设置按钮
        binding.button = item.showButton
        for (goods in item.goods) {
            val v: GoodsItemBinding2 = DataBindingUtil.inflate(inflater, R.layout.fragment_order_list_item_goods,binding.productContainer, false)
            binding.productContainer.addView(v.root)
            v.setGoods(goods)
        }

    }

}
