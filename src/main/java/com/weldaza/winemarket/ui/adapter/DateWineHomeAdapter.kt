/*
 * A RecyclerView adapter with exactly one row, inflated from item_datewine_home, that forwards
 * banner and "more" taps to the listener the screen sets. The click lambdas read the listener
 * field only when tapped, so setListener may come before or after binding.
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
import com.youth.banner.Banner

/**
 * 约酒首页adapter: one row with the banner and the "more" entry, whose taps go to the listener.
 */
class DateWineHomeAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var context = mContext
  private var listener: DateWineHomeListener? = null

  fun setListener(listener: DateWineHomeListener) {
    this.listener = listener
  }

  override fun getItemCount(): Int = 1

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The banner gives the index of the tapped page, which is passed on as position; a tap before
    // any listener is set is dropped by the null-safe call.
    holder.itemView.findViewById<Banner>(WineMarketViewIds.banner).setOnBannerListener { index ->
      listener?.onBannerClick(index)
    }
    // Bound again on each bind, so a rebound row keeps reporting to the current listener.
    ViewClickUtils.setClickListener(holder.itemView.findViewById<TextView>(R.id.tv_more)) {
      listener?.onMoreClick()
    }
  }

  override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
    return HomeViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.item_datewine_home, group, false))
  }

  inner class HomeViewHolder(view: View) : RecyclerView.ViewHolder(view)

  interface DateWineHomeListener {
    fun onBannerClick(position: Int)
    fun onMoreClick()
  }
}
