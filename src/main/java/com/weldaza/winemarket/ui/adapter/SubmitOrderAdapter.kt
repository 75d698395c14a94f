/*
 * A two-row checkout adapter whose view type is the layout id itself, so onCreateViewHolder
 * inflates the type it receives: row 0 gets item_submitorder_top and row 1 gets
 * item_submitorder_bottom, and taps go to the SubmitOrderListener.
 */
package com.weldaza.winemarket.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.ViewClickUtils

/**
 * 约酒提交订单：收货地址一行和订单信息（发票）一行
 */
class SubmitOrderAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: SubmitOrderListener? = null

    fun setListener(listener: SubmitOrderListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = 2

    /**
     * Using the layout resource id as the view type keeps the two holder pools apart without a
     * separate constant table.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) R.layout.item_submitorder_top else R.layout.item_submitorder_bottom

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            ViewClickUtils.setClickListener(holder.itemView) { listener?.onAddressClick() }
        } else {
            // In the bottom row only the invoice area reports a tap, whereas the whole top row
            // reports an address tap.
            ViewClickUtils.setClickListener(holder.itemView.findViewById<View>(WineMarketViewIds.rl_orderinvoice)) {
                listener?.onReceiptClick()
            }
        }
    }

    interface SubmitOrderListener {
        fun onReceiptClick()
        fun onAddressClick()
    }
}
