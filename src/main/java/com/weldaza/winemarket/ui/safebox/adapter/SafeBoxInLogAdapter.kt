/*
 * Shows safe box records as data-bound rows and forwards clicks on rows whose status is false to
 * the optional listener. Clicks on rows whose status is true are ignored. Each row's binding is
 * inflated against the parent and gets its record through the safeBoxRecord variable.
 */
package com.weldaza.winemarket.ui.safebox.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.databinding.SafeBoxRecordBinding2
import com.weldaza.winemarket.ui.common.view.BindingViewHolder
import com.weldaza.winemarket.ui.common.view.DataBindingEntryAdapter
import com.weldaza.winemarket.ui.order.view.OnItemClickListener
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord

class SafeBoxInLogAdapter(
    val onItemClickListener: OnItemClickListener<BindingViewHolder<SafeBoxRecord, SafeBoxRecordBinding2>>? = null
) : DataBindingEntryAdapter<SafeBoxRecord, SafeBoxRecordBinding2>() {

  override fun createBinding(
      inflater: LayoutInflater,
      parent: ViewGroup,
      viewType: Int
  ): SafeBoxRecordBinding2 {
    // The inflater argument is not used here; a new one is taken from the parent's context
    // instead.
    return DataBindingUtil.inflate<SafeBoxRecordBinding2>(
        LayoutInflater.from(parent.context),
        R.layout.fragment_safe_box_in_log_item,
        parent,
        false
    )
  }

  override fun onBindViewHolder(
      holder: BindingViewHolder<SafeBoxRecord, SafeBoxRecordBinding2>,
      position: Int
  ) {
    super.onBindViewHolder(holder, position)

    // Status is read using the position from bind time, while the listener receives
    // holder.layoutPosition as it is at click time.
    ViewClickUtils.setClickListener(holder.itemView) { view ->
      val record = items[position]
      if (!record.status) {
        onItemClickListener?.onItemClick(view, holder.layoutPosition, this)
      }
    }
  }

  override fun bindItem(item: SafeBoxRecord, binding: SafeBoxRecordBinding2) {
    binding.safeBoxRecord = item
  }

}
