/*
 * Shows a ranking list like the one above, but with the reward-rank row layout and a two-text
 * header. RankHeader entries are view type 1 and get the head layout; all other entries are type 2
 * and get the row layout. onBindViewHolder pairs each binding class with its entry class and fills
 * the views by hand instead of through bindItem. Medal icons count from position 1, so the header
 * is expected at position 0.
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
import com.weldaza.winemarket.databinding.RankInfoBinding
import com.weldaza.winemarket.databinding.TwoTextBinding
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.common.view.DataBindingEntryAdapter
import com.weldaza.winemarket.ui.mine.model.RankHeader
import com.weldaza.winemarket.ui.mine.model.RankInfo
import com.weldaza.winemarket.ui.order.view.OnItemClickListener

class IntegralRankAdapter(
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
                R.layout.fragment_integral_rank_head,
                parent,
                false
            )
        } else {
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_reward_rank_item,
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
        when {
            binding is RankInfoBinding && item is RankInfo -> {
                holder.itemView.setClickListener {
                    // The listener is set again at every bind; layoutPosition is read at tap time,
                    // not captured from this bind.
                    clickListener?.onItemClick(it, holder.layoutPosition, this)
                }
                super.onBindViewHolder(holder, position)
                binding.rankInfo = item

                // The coin amount is written straight to the view from bonus_wine_currency_show,
                // after the binding variable has been set.
                val itemView = holder.itemView.findViewById<TextView>(R.id.wine_coin)
                itemView.text = item.bonus_wine_currency_show

                // the first three ranks show an icon instead of the rank text
                val itemPos = position - 1
                // Position 1 gives itemPos 0 and the first-place icon, and position 3 gives the
                // third-place icon; from position 4 on, the rank text is shown.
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
            // The header's rank goes in the second text and the user's number in the first.
            binding is TwoTextBinding && item is RankHeader -> {
                binding.secondText = item.myRank
                binding.firstText = item.myNumber
            }
        }
    }

}
