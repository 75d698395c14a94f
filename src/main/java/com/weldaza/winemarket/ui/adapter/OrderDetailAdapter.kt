/*
 * Keeps an OrderDetailListener for the order detail screen but reports zero items, so RecyclerView
 * never calls onCreateViewHolder or onBindViewHolder and neither callback is reached through this
 * adapter.
 */
package com.weldaza.winemarket.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 约酒订单详情adapter: holds the refund / phone listener of the order detail screen. No order
 * rows are handed to it, so it shows none.
 */
class OrderDetailAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var context = mContext
  private var listener: OrderDetailListener? = null

  fun setListener(listener: OrderDetailListener) {
    this.listener = listener
  }

  override fun getItemCount(): Int = 0

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
  }

  override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
    // A bare View built from the stored context; no layout is inflated.
    return object : RecyclerView.ViewHolder(View(context)) {}
  }

  interface OrderDetailListener {
    fun onRefundClick()
    fun onPhoneClick()
  }
}
