/*
 * Shows a fixed set of ten rows from an inflated layout with no data bound to them. The only work
 * done for each row is to forward a tap on tv_buy to the OrderListener set through setListener.
 */
package com.weldaza.winemarket.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.ViewClickUtils

/**
 * 约酒订单列表adapter
 */
class DateWineOrderAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var context = mContext
  private var listener: OrderListener? = null

  fun setListener(listener: OrderListener) {
    this.listener = listener
  }

  override fun getItemCount(): Int {
    // The count is constant, so the list always has ten rows whatever data exists.
    return 10
  }

  override fun getItemViewType(position: Int): Int {
    return R.layout.item_datewine_order
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is DateWineViewHolder) {

      ViewClickUtils.setClickListener(holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_buy)) {
        listener?.onBuyClick()
      }
    }
  }

  /**
   * Holds no view references, so onBindViewHolder looks up tv_buy on each bind.
   */
  inner class DateWineViewHolder(view: View) : RecyclerView.ViewHolder(view) {


  }

  interface OrderListener {
    fun onBuyClick()
  }

  /**
   * The view type passed in is ignored, and every holder uses the same inflated layout.
   */
  override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
    return DateWineViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.item_datewine_delivery_business, group, false))

  }
}
