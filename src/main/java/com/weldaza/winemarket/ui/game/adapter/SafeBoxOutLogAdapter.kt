/*
 * Shows GameSafeBoxRecord rows with a separate data-bound layout, passing each record to the
 * binding and forwarding row clicks to the listener only when the record's status is "0". The
 * listener must be passed to the constructor, though it may be null. No label is changed per
 * status here.
 */
package com.weldaza.winemarket.ui.game.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.databinding.SafeBoxRecordItemBinding2
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.common.view.DataBindingEntryAdapter
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.weldaza.winemarket.ui.safebox.model.GameSafeBoxRecord

class SafeBoxOutLogAdapter(val clickListener: OnItemClickListener<BindingViewHolder<GameSafeBoxRecord, SafeBoxRecordItemBinding2>>?) :
    DataBindingEntryAdapter<GameSafeBoxRecord, SafeBoxRecordItemBinding2>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): SafeBoxRecordItemBinding2 {
        // The inflater argument goes unused; a new one is built from the parent's context.
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.fragment_game_safe_box_out_log_item,
            parent,
            false
        )
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<GameSafeBoxRecord, SafeBoxRecordItemBinding2>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)

        // Clicks on records with any status other than "0" are dropped; the status is looked up by
        // the position captured when the row was bound.
        holder.itemView.setClickListener(action = {
            //限制状态
            if (items[position].status == "0") {
                clickListener?.onItemClick(it, holder.layoutPosition, this)
            }
        })
    }

    override fun bindItem(item: GameSafeBoxRecord, binding: SafeBoxRecordItemBinding2) {
        binding.record = item
    }
}
