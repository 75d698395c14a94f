/*
 * Shows a ranking list: position 0 is a RankHeader row using the head layout, and later RankInfo
 * rows use the item layout, capped at 51 rows. onBindViewHolder fills the row views from the Rank
 * given to setRank and from the logged-in member id read from stored login JSON. The first three
 * ranks get medal icons, the current member's row may show a signature button, and signature text
 * depends on a currency limit in Rank.
 */
package com.weldaza.winemarket.ui.game.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.click.clicks
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.databinding.RankInfoBinding3
import com.weldaza.winemarket.databinding.RankTextBinding
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.common.view.DataBindingEntryAdapter
import com.weldaza.winemarket.ui.mine.model.Rank
import com.weldaza.winemarket.ui.mine.model.RankHeader
import com.weldaza.winemarket.ui.mine.model.RankInfo
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.weldaza.winemarket.util.JsonUtils

/**
 * clickListener receives the tapped view, the holder's layout position at tap time and this
 * adapter.
 */
class RankAdapter2(
        private val signatureCallback: (String) -> Unit,
        val clickListener: OnItemClickListener<BindingViewHolder<ViewEntry, ViewDataBinding>>?
) : DataBindingEntryAdapter<ViewEntry, ViewDataBinding>() {

    private var rank: Rank? = null

    /**
     * Rows read rank only when bound, and this setter does not rebind anything, so rows already on
     * screen keep their old state.
     */
    fun setRank(rank: Rank?) {
        this.rank = rank
    }

    // 头部加最多 50 条排名
    override fun getItemCount() = Math.min(super.getItemCount(), 51)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewDataBinding {
        return if (viewType == 1) {
            DataBindingUtil.inflate<ViewDataBinding>(
                    inflater, R.layout.fragment_game_reward_rank_head, parent, false)
        } else {
            DataBindingUtil.inflate<ViewDataBinding>(
                    inflater, R.layout.fragment_game_reward_rank_item, parent, false)
        }
    }

    /**
     * Type 1 selects the head layout in createBinding, and every other entry gets type 2 and the
     * item layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is RankHeader) {
            1
        } else {
            2
        }
    }

    override fun bindItem(item: ViewEntry, binding: ViewDataBinding) {

    }

    /**
     * Returns member_id of the LoginBean parsed from storage. An exception while parsing leaves
     * the empty string, and a null bean gives null.
     */
    private fun getMemberId(): String? {

        var memberId: String? = ""
        try {
            val bean = JsonUtils.fromJson(MKApplicationLike.getInstance(), StorageKeys.instance.loginBeanKey, LoginBean::class.java)
            memberId = bean?.member_id
        } catch (ex: Exception) {
        }

        return memberId

    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewEntry, ViewDataBinding>, position: Int) {
        val item = items[position]
        // Marks the holder non-recyclable, so RecyclerView does not reuse it for another position.
        holder.setIsRecyclable(false)

        when (val binding = holder.binding) {
            is RankInfoBinding3 -> {
                if (item is RankInfo) {
                    holder.itemView.clicks {
                        clickListener?.onItemClick(it, holder.layoutPosition, this@RankAdapter2)
                    }
                    super.onBindViewHolder(holder, position)
                    binding.rankInfo = item
                    // Position 0 is the header, so position - 1 is the zero-based rank. Position 1
                    // gives the first-place icon, position 3 the third, and position 4 onward
                    // shows the text rank and clears the icon.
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
                            binding.rankIcon.setImageResource(0)
                        }
                    }



                    binding.gameCoin.text = item.game_prize_history_show
                    // The button shows only on the current member's row when show_atatus is 1. If
                    // rank is null on that row, the button keeps the visibility it already had.
                    if (getMemberId() == item.id.toString()) {
                        rank?.let {
                            if (it.show_atatus == 1) {
                                binding.btnToQianming.visibility = View.VISIBLE
                            } else {
                                binding.btnToQianming.visibility = View.GONE
                            }
                        }
                    } else {
                        binding.btnToQianming.visibility = View.GONE
                    }
                    rank?.apply {

                        // For example, with a limit of 100 and a game_currency of 80, the
                        // placeholder is shown. A currency of 100 shows the signature, or the
                        // placeholder if it is null or empty. With rank null, the text is left
                        // untouched.
                        if (signature_game_currency_limit > item.game_currency) {
                            binding.textView3.text = "签名： 无"
                        } else {
                            binding.textView3.text = item.game_person_signature.takeIf { !it.isNullOrEmpty() } ?: "签名： 无"
                        }

                    }

                    binding.btnToQianming.clicks {
                        // A null signature is passed on as an empty string.
                        signatureCallback(item.game_person_signature ?: "")
                    }


                }
            }
            is RankTextBinding -> {
                // The header row binds myRank as the label and myNumber as the value.
                if (item is RankHeader) {
                    binding.labelText = item.myRank
                    binding.valueText = item.myNumber
                }
            }
        }
    }

}
