/*
 * Shows a flat list of reward detail entries, one row per entry and no header. All rows share the
 * single layout id that is used as the view type. setRewardLists replaces the list and redraws.
 * Binding shows a copy of each entry with its change value compacted, then sets a status text
 * chosen from the entry's over code.
 */
package com.weldaza.winemarket.ui.reward.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.databinding.RewardDetailItemBinding
import com.weldaza.winemarket.ui.reward.model.RewardDetailLists
import com.weldaza.winemarket.ui.reward.model.RewardDetailsBean
import com.weldaza.winemarket.util.AppUtils

class RewardDetailAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var context = mContext
    /**
     * Null until setRewardLists is called, and getItemCount returns 0 while it is null or empty.
     */
    private var rewardLists: ArrayList<RewardDetailLists>? = null

    fun refresh(bean: RewardDetailsBean) {
        notifyDataSetChanged()
    }

    fun setRewardLists(lists: ArrayList<RewardDetailLists>) {
        this.rewardLists = lists
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (rewardLists != null && rewardLists!!.isNotEmpty()) rewardLists!!.size else 0
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_reward_list_bottom
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RewardDetailViewHolder -> {
                rewardLists?.let {
                    // entries that are null are skipped
                    if (it[position] == null) return@let
                    holder.bind(it[position])
                    // The over code picks the status text: 1 gives no_get_reward, 2 gives
                    // geted_reward, 3 gives get_clear. Any other value leaves the status view as
                    // it was after bind.
                    if (it[position].over == 1) {
                        // Runs after bind has already executed the pending bindings, so the
                        // binding pass does not overwrite this text afterward.
                        holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_my_reward_status).text = context.getString(R.string.no_get_reward)
                    } else if (it[position].over == 2) {
                        holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_my_reward_status).text = context.getString(R.string.geted_reward)
                    } else if (it[position].over == 3) {
                        holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_my_reward_status).text = context.getString(R.string.get_clear)
                    }
                }
            }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            R.layout.item_reward_list_bottom -> {
                val binding = DataBindingUtil.bind<RewardDetailItemBinding>(LayoutInflater.from(context).inflate(R.layout.item_reward_list_bottom, parent, false))!!
                return RewardDetailViewHolder(binding)
            }
        }

        // Reached only for an unknown view type, which getItemViewType never returns here; it
        // still builds the same row type.
        val binding = DataBindingUtil.bind<RewardDetailItemBinding>(LayoutInflater.from(context).inflate(R.layout.item_reward_list_bottom, parent, false))!!
        return RewardDetailViewHolder(binding)
    }

    inner class RewardDetailViewHolder(private val binding: RewardDetailItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(lists: RewardDetailLists) {
            // The compact change text goes into a copy, so the stored entry keeps its raw value.
            binding.rewardDetail = lists.copy(change = AppUtils.formatCompactNumber(lists.change))
            binding.executePendingBindings()
        }
    }


}
