/*
 * Shows a reward ranking on top of DataBindingEntryAdapter. RankHeader entries use view type 1 and
 * the head layout, and every other entry uses type 2 and the item layout. Because bindItem is
 * empty, onBindViewHolder does all the filling. It picks a branch only when both the binding class
 * and the entry class match, so a mismatch leaves the row unbound. getItemCount caps the list, so
 * entries past the cap are never shown.
 */
package com.weldaza.winemarket.ui.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.databinding.DualTextBinding
import com.weldaza.winemarket.databinding.RankInfoBinding
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.common.view.DataBindingEntryAdapter
import com.weldaza.winemarket.ui.mine.model.RankHeader
import com.weldaza.winemarket.ui.mine.model.RankInfo
import com.weldaza.winemarket.ui.order.view.OnItemClickListener

class RewardRankAdapter(val listener: OnItemClickListener<BindingViewHolder<ViewEntry, ViewDataBinding>>?)
    : DataBindingEntryAdapter<ViewEntry, ViewDataBinding>() {

    override fun createBinding(inflater: LayoutInflater?, parent: ViewGroup?, viewType: Int): ViewDataBinding {
        return if (viewType == 1)
            DataBindingUtil.inflate<ViewDataBinding>(inflater,
                    R.layout.fragment_reward_rank_head, parent, false)
        else DataBindingUtil.inflate<ViewDataBinding>(inflater,
                R.layout.fragment_reward_rank_item, parent, false)
    }

    override fun bindItem(entry: ViewEntry?, binding: ViewDataBinding?) {}


    override fun onBindViewHolder(holder: BindingViewHolder<ViewEntry, ViewDataBinding>, position: Int) {
        val entry = items[position]
        if (holder.binding is RankInfoBinding && entry is RankInfo) {
            val binding = holder.binding as RankInfoBinding
            // The listener receives holder.layoutPosition as read at click time, not the position
            // passed to this bind.
            setClickListener(holder.itemView) { v ->
                listener?.onItemClick(v, holder.layoutPosition, this)
            }
            // Called only for rank rows; the header branch never calls the base implementation.
            super.onBindViewHolder(holder, position)
            val rankInfo = entry
            binding.rankInfo = rankInfo
            val prizeHistoryT = holder.itemView.findViewById<TextView>(R.id.wine_coin)
            prizeHistoryT.text = rankInfo.prize_history_show
            // Position 0 is the header, so the first three ranks get medal icons
            when (position - 1) {
                0 -> {
                    binding.rankIcon.visibility = View.VISIBLE
                    binding.rankText.visibility = View.GONE
                    binding.rankIcon.setImageResource(R.drawable.icon_first)
                }
                1 -> {
                    binding.rankIcon.visibility = View.VISIBLE
                    binding.rankText.visibility = View.GONE
                    binding.rankIcon.setImageResource(R.drawable.icon_second)
                }
                2 -> {
                    binding.rankIcon.visibility = View.VISIBLE
                    binding.rankText.visibility = View.GONE
                    binding.rankIcon.setImageResource(R.drawable.icon_third)
                }
                else -> {
                    binding.rankIcon.visibility = View.GONE
                    binding.rankText.visibility = View.VISIBLE
                    // Resource 0 removes the image, so a recycled medal row keeps no icon.
                    binding.rankIcon.setImageResource(0)
                }
            }

        } else if (holder.binding is DualTextBinding && entry is RankHeader) {
            val b = holder.binding as DualTextBinding
            val rankHeader = entry
            // The rank fills the second text slot and the number fills the first.
            b.secondTextValue = rankHeader.myRank
            b.firstTextValue = rankHeader.myNumber
        }
    }

    override fun getItemCount(): Int {
        // Shows at most 51 rows: with 80 items only positions 0 to 50 are bound, and with 10 items
        // all 10 are.
        return Math.min(super.getItemCount(), 51)
    }

    override fun getItemViewType(position: Int): Int {
        val rankEntry = items[position]
        // Must agree with createBinding, which treats 1 as the header and any other value as a
        // rank row.
        return if (rankEntry is RankHeader) 1 else 2
    }
}
