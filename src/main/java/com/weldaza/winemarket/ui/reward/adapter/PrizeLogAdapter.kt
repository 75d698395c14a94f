/*
 * Feeds a RecyclerView with a prize-log list that has one summary row on top. Position 0 always
 * uses the top layout and binds the summary bean. Every later position binds the list entry one
 * index earlier. Callers push data through the two setters, and each setter triggers a full
 * redraw. Layout resource ids double as view types, so onCreateViewHolder can pick the matching
 * binding class from the type alone.
 */
package com.weldaza.winemarket.ui.reward.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.databinding.PrizeLogBinding
import com.weldaza.winemarket.databinding.PrizeLogBinding2
import com.weldaza.winemarket.ui.reward.model.PrizeLogList
import com.weldaza.winemarket.ui.reward.model.PrizeLogsBean
import com.weldaza.winemarket.util.AppUtils

class PrizeLogAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var context = mContext
    /**
     * Stays null until setPrizeLogsBean is called; the summary row then binds a
     * default-constructed PrizeLogsBean instead.
     */
    private var prizeLogsBean: PrizeLogsBean? = null
    /**
     * Starts as an empty list rather than null, so the count is zero until a real list arrives.
     */
    private var prizeLogList: ArrayList<PrizeLogList>? = ArrayList()
    fun setPrizeLogsBean(bean: PrizeLogsBean) {
        this.prizeLogsBean = bean
        notifyDataSetChanged()
    }

    fun setPrizeLogList(list: ArrayList<PrizeLogList>) {
        this.prizeLogList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra row is the summary header, and with no entries the header is hidden too: 3
        // entries give 4 rows, 0 entries give 0 rows.
        return if (prizeLogList != null && prizeLogList!!.isNotEmpty()) prizeLogList!!.size + 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.item_waitopen_reward_top
        } else {
            R.layout.item_waitopen_bottom
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PrizeLogsSummaryViewHolder -> {
                holder.bindSummary(prizeLogsBean ?: PrizeLogsBean())
            }
            is PrizeLogItemViewHolder -> {
                // Shifted by one because row 0 is the header: position 2 reads entry 1.
                holder.bind(prizeLogList!![position - 1])
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            R.layout.item_waitopen_bottom -> {
                val binding = DataBindingUtil.bind<PrizeLogBinding>(LayoutInflater.from(context).inflate(R.layout.item_waitopen_bottom, parent, false))!!
                return PrizeLogItemViewHolder(binding)
            }
            R.layout.item_waitopen_reward_top -> {
                val binding = DataBindingUtil.bind<PrizeLogBinding2>(LayoutInflater.from(context).inflate(R.layout.item_waitopen_reward_top, parent, false))!!
                return PrizeLogsSummaryViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.bind<PrizeLogBinding>(LayoutInflater.from(context).inflate(R.layout.item_waitopen_bottom, parent, false))!!
                return PrizeLogItemViewHolder(binding)
            }
        }
    }

    inner class PrizeLogItemViewHolder(private val binding: PrizeLogBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(list: PrizeLogList) {
            // Only the copy handed to the binding carries the compact prize text; the entry stored
            // in the list keeps its original value.
            binding.prizeLog = list.copy(prize = AppUtils.formatCompactNumber(list.prize))
            binding.executePendingBindings()
        }
    }

    inner class PrizeLogsSummaryViewHolder(private val binding: PrizeLogBinding2) : RecyclerView.ViewHolder(binding.root) {
        fun bindSummary(bean: PrizeLogsBean) {
            // As with entries, the compact sumScore goes into a copy, and the bean held by the
            // adapter is left unchanged.
            binding.prizeLog = bean.copy(sumScore = AppUtils.formatCompactNumber(bean.sumScore))
            binding.executePendingBindings()
        }
    }


}
