/*
 * Shows a list of MyIntergralListItem records in a RecyclerView, one data-binding row per item.
 * setItems replaces the whole list and redraws every row. onCreateViewHolder inflates and binds
 * the row layout. onBindViewHolder then hands each item to the holder, which sets it as the
 * binding's item variable.
 */
package com.weldaza.winemarket.ui.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.MyIntergralListItem
import com.weldaza.winemarket.databinding.IntegralItemBinding

class CoinDetailAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setItems runs, so the count is 0 and no rows are bound before then.
     */
    private var items: ArrayList<MyIntergralListItem>? = null
    fun setItems(items: ArrayList<MyIntergralListItem>) {
        this.items = items
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int = items?.size ?: 0
    override fun getItemViewType(position: Int): Int = R.layout.activity_wine_coin_history_item

    inner class CoinDetailViewHolder(private val binding: IntegralItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MyIntergralListItem) {
            binding.item = item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CoinDetailViewHolder) {
            // A new default item is used if the list is null, so bind is never given null.
            val item = items?.get(position) ?: MyIntergralListItem()
            holder.bind(item)
        }
    }

    /**
     * viewType is ignored, so every row gets the same layout; bind(...)!! throws if that layout
     * has no data-binding root.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.bind<IntegralItemBinding>(
            LayoutInflater.from(context).inflate(R.layout.item_coin_detail, parent, false)
        )!!
        return CoinDetailViewHolder(binding)
    }
}
