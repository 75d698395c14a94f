/*
 * Renders a ranking list through data binding. Position 0 is a RankHeader showing the viewer's
 * rank and number, and each later position is a RankInfo row with a medal or text rank, its coin
 * amount and a signature line. setRank supplies the Rank settings that decide signature
 * visibility, but it does not notify, so rows already bound keep their state until they bind
 * again. getItemViewType picks the layout in createBinding, and onBindViewHolder does all the row
 * setup because bindItem is empty. Row taps go to itemClickListener and signature-button taps go
 * to signatureClick.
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
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.databinding.RankInfoBinding3
import com.weldaza.winemarket.databinding.TextPairBinding
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.common.view.DataBindingEntryAdapter
import com.weldaza.winemarket.ui.mine.model.Rank
import com.weldaza.winemarket.ui.mine.model.RankHeader
import com.weldaza.winemarket.ui.mine.model.RankInfo
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.weldaza.winemarket.util.JsonUtils

class RankAdapter(
    private val signatureClick: (signature: String?) -> Unit,
    itemClickListener: OnItemClickListener<BindingViewHolder<ViewEntry, ViewDataBinding>>?) :
    DataBindingEntryAdapter<ViewEntry, ViewDataBinding>() {

    private var rank: Rank? = null

    fun setRank(rank: Rank?) {
        this.rank = rank
    }


    /**
     * Reads the stored login JSON on every access. It returns the bean's member_id, null when no
     * bean is parsed, and an empty string when parsing throws.
     */
    private val currentMemberId: String?
        get() {
            try {
                val bean: LoginBean? = JsonUtils.fromJson<LoginBean>(
                    MKApplicationLike.getInstance(),
                    StorageKeys.instance.getLoginBeanKey(),
                    LoginBean::class.java
                )
                return bean?.member_id

            } catch (e: Exception) {
                //不做
            }
            return ""
        }

    val itemClickListener: OnItemClickListener<BindingViewHolder<ViewEntry, ViewDataBinding>>? = itemClickListener


    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewDataBinding {
        // View type 1 (a RankHeader entry) gets the head layout; every other entry gets the item
        // layout.
        return if (viewType == 1) {
            DataBindingUtil.inflate(inflater, R.layout.fragment_game_coin_rank_head, parent, false)
        } else {
            DataBindingUtil.inflate(inflater, R.layout.fragment_game_reward_rank_item, parent, false)
        }
    }

    override fun bindItem(entry: ViewEntry, binding: ViewDataBinding) {
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewEntry, ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        // While this is false, the holder is not returned to the pool for reuse by another
        // position.
        holder.setIsRecyclable(false)
        val entry = items[position]
        if (position > 0) {
            val binding = holder.binding as RankInfoBinding3
            ViewClickUtils.setClickListener( holder.itemView ) {
                itemClickListener?.onItemClick(it, holder.layoutPosition, this@RankAdapter)
            }
            val item: RankInfo = entry as RankInfo
            binding.rankInfo = item
            // The header takes position 0, so positions 1, 2 and 3 get the first, second and third
            // icons. From position 4 on, the icon is cleared and the text rank is shown instead.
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
            binding.gameCoin.text = item.game_currency_show

            //自己
            if (currentMemberId == item.id.toString()) {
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

            ViewClickUtils.setClickListener(binding.btnToQianming) {
                signatureClick.invoke(
                    item.game_person_signature ?: "")
            }

            rank?.let {
                val strTag: String? =
                    if (it.signature_game_currency_limit <= item.game_currency) {
                        item.game_person_signature.let { value ->
                            if (value.isNullOrEmpty()) {
                                "签名： 无"
                            } else {
                                value
                            }

                        }
                    } else {
                        "签名： 无"
                    }
                // When rank is null, this line's text is not set during the bind.
                binding.textView3.text = strTag
            }
        } else {
            val binding = holder.binding as TextPairBinding
            val headerEntry = entry as RankHeader
            binding.setSecondText(headerEntry.myRank)
            binding.setFirstText(headerEntry.myNumber)
        }
    }

    override fun getItemCount(): Int {
        // Caps the list at 51 positions, the header plus at most 50 ranked rows, however many
        // items are held.
        return Math.min(super.getItemCount(), 51)
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is RankHeader) {
            1
        } else 2
    }
}
