/*
 * Shows safe box records as data-bound rows and forwards clicks on rows whose status is false to
 * the listener. The constructor requires the listener argument, but it may be null. Clicks on rows
 * whose status is true do nothing, and each record is set on the binding's record variable.
 */
package com.weldaza.winemarket.ui.safebox.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.databinding.SafeBoxRecordBinding4
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.common.view.DataBindingEntryAdapter
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord

class SafeBoxOutLogAdapter(val onItemClickListener: OnItemClickListener<BindingViewHolder<SafeBoxRecord, SafeBoxRecordBinding4>>?) : DataBindingEntryAdapter<SafeBoxRecord, SafeBoxRecordBinding4>() {

  override fun createBinding(
      inflater: LayoutInflater,
      parent: ViewGroup,
      viewType: Int
  ): SafeBoxRecordBinding4 {
    // The inflater argument is not used here; a new one is taken from the parent's context
    // instead.
    return DataBindingUtil.inflate<SafeBoxRecordBinding4>(
        LayoutInflater.from(parent.context),
        R.layout.fragment_safe_box_out_log_item,
        parent,
        false
    )
  }

  override fun onBindViewHolder(
      holder: BindingViewHolder<SafeBoxRecord, SafeBoxRecordBinding4>,
      position: Int
  ) {
    super.onBindViewHolder(holder, position)

    // The status check uses the position captured at bind time, but the listener gets
    // holder.layoutPosition when the click happens.
    ViewClickUtils.setClickListener(holder.itemView) { view ->
      val record = items[position]
      if (!record.status) {
        onItemClickListener?.onItemClick(view, holder.layoutPosition, this)
      }
    }
  }

  override fun bindItem(item: SafeBoxRecord, binding: SafeBoxRecordBinding4) {
    binding.record = item
  }

}
