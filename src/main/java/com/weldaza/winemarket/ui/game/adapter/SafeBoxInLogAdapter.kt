/*
 * Displays GameSafeBoxRecord rows in a list, inflating one data-bound row per record and setting
 * its action label by status. The base DataBindingEntryAdapter supplies the items list and view
 * holders. This adapter inflates the row layout, hands the record to the binding, and forwards row
 * clicks to the optional listener only for records whose status is "0".
 */
package com.weldaza.winemarket.ui.game.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.databinding.SafeBoxRecordBinding
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.common.view.DataBindingEntryAdapter
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.weldaza.winemarket.ui.safebox.model.GameSafeBoxRecord

class SafeBoxInLogAdapter(val clickListener: OnItemClickListener<BindingViewHolder<GameSafeBoxRecord, SafeBoxRecordBinding>>? = null) :
    DataBindingEntryAdapter<GameSafeBoxRecord, SafeBoxRecordBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): SafeBoxRecordBinding {
        return DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.fragment_safe_box_game_in_log_item,
            parent,
            false
        )
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<GameSafeBoxRecord, SafeBoxRecordBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)

        // Status is read from items[position] as captured at bind time, while the listener
        // receives holder.layoutPosition. A click on a row whose status is "1", or any value other
        // than "0", is swallowed.
        holder.itemView.setClickListener(action = {
            //限制状态
            if (items[position].status == "0") {
                clickListener?.onItemClick(it, holder.layoutPosition, this)
            }
        })

        // Both branches assign the label, so a recycled row never keeps the previous record's
        // text. Status "1" shows "已冻结", and every other status, including "0", shows "复制密码".
        if (items[position].status == "1") {
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_copy).text = "已冻结"
        } else {
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_copy).text = "复制密码"
        }
    }

    override fun bindItem(item: GameSafeBoxRecord, binding: SafeBoxRecordBinding) {
        binding.record = item
    }
}
