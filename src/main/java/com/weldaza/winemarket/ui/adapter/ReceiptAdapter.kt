/*
 * Holds a ReceiptClickListener for the receipt list screen but reports zero items, so RecyclerView
 * never creates or binds a holder and neither callback is reached through this adapter.
 */
package com.weldaza.winemarket.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 开票信息列表adapter: holds the delete / edit listener of the receipt list screen. No receipt
 * rows are handed to it, so it shows none.
 */
class ReceiptAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var context = mContext
  private var listener: ReceiptClickListener? = null

  fun setListener(listener: ReceiptClickListener) {
    this.listener = listener
  }

  override fun getItemCount(): Int = 0

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
  }

  override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
    // A bare View built from the stored context; no layout is inflated.
    return object : RecyclerView.ViewHolder(View(context)) {}
  }

  interface ReceiptClickListener {
    fun onDeleteClick()
    fun onInfoClick()
  }
}
