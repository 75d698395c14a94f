/*
 * Shows a ranking list of one header item followed by ranked rows, capped at 50 rows in total.
 * getItemViewType marks a RankHeader as type 1 and everything else as type 2, and createBinding
 * uses that type to pick the header or row layout. onBindViewHolder fills a holder only when its
 * binding class and item class match. The header gets the user's own rank and coin count. Each
 * ranked row gets its data and click handling, and the first three rows show a medal icon in place
 * of the rank text.
 */
package com.weldaza.winemarket.ui.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.oneClickListener
import com.weldaza.winemarket.databinding.RankCoinBinding
import com.weldaza.winemarket.databinding.RankInfoAltBinding
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.common.view.DataBindingEntryAdapter
import com.weldaza.winemarket.ui.mine.model.RankHeader
import com.weldaza.winemarket.ui.mine.model.RankInfo
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import kotlin.math.min

/**
 * Nullable, so clicks on ranked rows are simply ignored when no listener is given.
 */
class RankAdapter(val listener: OnItemClickListener<BindingViewHolder<ViewEntry, ViewDataBinding>>?) : DataBindingEntryAdapter<ViewEntry, ViewDataBinding>() {


    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup,
        viewType: Int
    ): ViewDataBinding {
        if (viewType == 1) {
            return DataBindingUtil.inflate<ViewDataBinding>(
                inflater,
                R.layout.fragment_wine_coin_rank_head,
                group,
                false
            )
        } else {
            return DataBindingUtil.inflate<RankInfoAltBinding>(
                inflater,
                R.layout.fragment_wine_coin_rank_item,
                group,
                false
            )
        }
    }

    /**
     * Left empty because all per-row work here is done in onBindViewHolder.
     */
    override fun bindItem(item: ViewEntry, binding: ViewDataBinding) {

    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewEntry, ViewDataBinding>, position: Int) {

        val item = items[position]
        val binding = holder.binding

        // Both checks must pass, so an item paired with the other layout's binding is left
        // unbound.
        if (binding is RankInfoAltBinding && item is RankInfo) {
            // holder.layoutPosition is read when the click happens, not when the row is bound, so
            // the reported position follows later moves of the row.
            holder.itemView.oneClickListener {
                listener?.onItemClick(
                    it,
                    holder.layoutPosition,
                    this
                )
            }
            super.onBindViewHolder(holder, position)
            binding.rankInfo = item

            val rankIcon = binding.rankIcon
            val rankText = binding.rankText

            // position 0 is the header, so the top three ranks start at position 1
            when (position - 1) {
                in 0..2 -> {
                    rankIcon.visibility = View.VISIBLE
                    rankText.visibility = View.GONE

                    // For example, adapter position 3 gives index 2, which is the third-place
                    // icon.
                    when (position - 1) {
                        0 -> rankIcon.setImageResource(R.drawable.icon_first)
                        1 -> rankIcon.setImageResource(R.drawable.icon_second)
                        2 -> rankIcon.setImageResource(R.drawable.icon_third)
                    }
                }
                else -> {
                    rankIcon.visibility = View.GONE
                    rankText.visibility = View.VISIBLE
                    // Clears any medal left on a recycled holder that previously showed a
                    // top-three row.
                    rankIcon.setImageResource(0)
                }

            }

        } else if (binding is RankCoinBinding && item is RankHeader) {
            binding.name = item.myRank
            binding.coins = item.myNumber
        }

    }

    /**
     * With 80 items only 50 rows are shown, and the header is one of them, leaving 49 ranked rows.
     */
    override fun getItemCount(): Int {
        // show at most 50 rows
        return min(super.getItemCount(), 50)

    }

    override fun getItemViewType(position: Int): Int {

        val item = items[position]
        return if (item is RankHeader) {
            1
        } else {
            2
        }
    }

}
