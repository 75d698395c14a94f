/*
 * Shows a ranking list: a RankHeader row with the user's own rank and number, followed by RankInfo
 * rows. getItemViewType marks RankHeader entries as type 1 and all others as 2, and createBinding
 * picks the head or item layout from that type. onBindViewHolder pairs each binding class with its
 * entry class and fills the views by hand instead of through bindItem. Medal icons count from
 * position 1, so the header is expected at position 0.
 */
package com.weldaza.winemarket.ui.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.databinding.FieldPairBinding
import com.weldaza.winemarket.databinding.RankInfoBinding2
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.common.view.DataBindingEntryAdapter
import com.weldaza.winemarket.ui.mine.model.RankHeader
import com.weldaza.winemarket.ui.mine.model.RankInfo
import com.weldaza.winemarket.ui.order.view.OnItemClickListener

class EffectiveRankAdapter(
    val clickListener: OnItemClickListener<BindingViewHolder<ViewEntry, ViewDataBinding>>?
) : DataBindingEntryAdapter<ViewEntry, ViewDataBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewDataBinding {
        return if (viewType == 1) {
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_effective_rank_head,
                parent,
                false
            )
        } else {
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_effective_rank_item,
                parent,
                false
            )
        }
    }

    /**
     * Left empty because the fields are filled in onBindViewHolder below.
     */
    override fun bindItem(item: ViewEntry, binding: ViewDataBinding) {
    }

    /**
     * Caps the list at 51 entries, for example one header and 50 ranks; any entries past that are
     * never shown.
     */
    override fun getItemCount(): Int = minOf(super.getItemCount(), 51)
    override fun getItemViewType(position: Int): Int =
        if (items[position] is RankHeader) 1 else 2

    override fun onBindViewHolder(holder: BindingViewHolder<ViewEntry, ViewDataBinding>, position: Int) {
        val item = items[position]
        val binding = holder.binding
        // A row whose binding and entry types do not pair up matches neither case and is left
        // unbound.
        when {
            binding is RankInfoBinding2 && item is RankInfo -> {
                // The listener is set again at every bind; layoutPosition is read at tap time, so
                // the reported position follows the row if it moves.
                holder.itemView.setClickListener {
                    clickListener?.onItemClick(it, holder.layoutPosition, this)
                }
                super.onBindViewHolder(holder, position)
                binding.rankInfo = item
                // the first three ranks show an icon instead of the rank text
                val itemPos = position - 1
                // Position 1 gives itemPos 0 and the first-place icon, and position 3 gives the
                // third-place icon; from position 4 on, the rank text is shown instead.
                if (itemPos == 0 || itemPos == 1 || itemPos == 2) {
                    binding.rankIcon.visibility = View.VISIBLE
                    binding.rankText.visibility = View.GONE
                    binding.rankIcon.setImageResource(
                        when (itemPos) {
                            0 -> R.drawable.icon_first
                            1 -> R.drawable.icon_second
                            else -> R.drawable.icon_third
                        }
                    )
                } else {
                    binding.rankIcon.visibility = View.GONE
                    binding.rankText.visibility = View.VISIBLE
                    // Also clears the image, so a holder recycled from a top-three row keeps no
                    // old medal.
                    binding.rankIcon.setImageResource(0)
                }
            }
            binding is FieldPairBinding && item is RankHeader -> {
                // The rank goes in the second field and the number in the first.
                binding.setSecondValue(item.myRank)
                binding.setFirstValue(item.myNumber)
            }
        }
    }

}
