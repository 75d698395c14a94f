/*
 * Shows item_datewine_order a fixed number of times and wires every row's click to the listener's
 * single callback. That callback takes no argument, so every row reports the same event.
 */
package com.weldaza.winemarket.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ViewClickUtils

/**
 * 约酒订单列表adapter: a row click reports to the listener. Always 10 rows, as DateWineOrderAdapter;
 * there is no data list behind this adapter.
 */
class OrderAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var context = mContext
  private var listener: OrderClickListener? = null

  fun setListener(listener: OrderClickListener) {
    this.listener = listener
  }

  override fun getItemCount(): Int = 10

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Set on each bind; the lambda reads the listener when tapped, so one set after binding still
    // gets clicks, and with none set the tap is dropped.
    ViewClickUtils.setClickListener(holder.itemView) {
      listener?.onOrderClick()
    }
  }

  override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
    // An anonymous holder is enough, since nothing in the row is looked up later.
    return object : RecyclerView.ViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.item_datewine_order, group, false)) {}
  }

  interface OrderClickListener {
    fun onOrderClick()
  }
}
