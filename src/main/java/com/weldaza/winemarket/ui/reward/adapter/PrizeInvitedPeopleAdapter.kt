/*
 * Shows a list of PrizeInvitedPeople in item_my_invite_people rows through data binding.
 * setInvitedPeople swaps in the caller's list and redraws every row. Each bind hands the binding a
 * copy whose two prize fields have been passed through AppUtils.formatCompactNumber.
 */
package com.weldaza.winemarket.ui.reward.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.databinding.PrizeInvitedPeopleBinding
import com.weldaza.winemarket.ui.reward.model.PrizeInvitedPeople
import com.weldaza.winemarket.util.AppUtils

class PrizeInvitedPeopleAdapter(private var mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var invitedPeopleList = ArrayList<PrizeInvitedPeople>()

    fun setInvitedPeople(invitedPeople: ArrayList<PrizeInvitedPeople>) {
        // The caller's list object is kept, not copied. Later changes to it appear on the next
        // bind but are not announced to the RecyclerView.
        this.invitedPeopleList = invitedPeople
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if(invitedPeopleList.isNullOrEmpty()) 0 else invitedPeopleList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PrizeInvitedViewHolder) {
            holder.bindPeople(invitedPeopleList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_invite_people, parent, false)
        // Only one view type is used, so viewType is ignored. The layout must be a data-binding
        // layout for PrizeInvitedPeopleBinding, because the holder's constructor dereferences the
        // binding with !! and throws if bind returns null.
        val binding = DataBindingUtil.bind<PrizeInvitedPeopleBinding>(itemView)
        return PrizeInvitedViewHolder(binding)
    }

    inner class PrizeInvitedViewHolder(private val binding: PrizeInvitedPeopleBinding?) :
        RecyclerView.ViewHolder(binding?.root!!) {
        fun bindPeople(prizeInvitedPeople: PrizeInvitedPeople) {
            // A formatted copy is bound, so binding the same item again formats the raw values.
            binding?.people = prizeInvitedPeople.copy(prize = AppUtils.formatCompactNumber(prizeInvitedPeople.prize),
                    prize_history = AppUtils.formatCompactNumber(prizeInvitedPeople.prize_history))
        }
    }
}
