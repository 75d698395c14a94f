/*
 * Shows amount options as checkable rows, with at most one row checked through selectedPosition. A
 * row click goes through setSelectedPosition, which rebinds every row and passes the new position
 * and this adapter to the optional listener. Each bind works out the checked state by comparing
 * its position with selectedPosition.
 */
package com.weldaza.winemarket.ui.safebox.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.NumberFormatter
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.ui.common.view.ViewEntryAdapter
import com.weldaza.winemarket.ui.safebox.model.InOption

class InOptionAdapter(
    private val selectChangeListener: ((Int, InOptionAdapter) -> Unit)? = null
) : ViewEntryAdapter<InOption, RecyclerView.ViewHolder>() {

  /**
   * The value -1 means nothing is selected; since no row has that position, every row binds
   * unchecked.
   */
  private var selectedPosition : Int = -1

  fun setSelectedPosition(position: Int) {
    if (position != selectedPosition) {
      selectedPosition = position
      // Rebinding every row is how the old row gets unchecked. For example, with row 0 selected,
      // choosing 2 unchecks row 0, checks row 2 and calls the listener with 2.
      notifyDataSetChanged()
      // A negative position clears the selection without notifying the listener
      if (position >= 0) {
        selectChangeListener?.invoke(position, this)
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The item layout's root must be a CheckedTextView, or this cast throws.
    val textView = holder.itemView as CheckedTextView

    ViewClickUtils.setClickListener(textView) {
      setSelectedPosition(holder.layoutPosition)
    }

    val value = items[position]
    textView.text = NumberFormatter.formatNumber(value.value)
    textView.isChecked = position == selectedPosition
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)

    return InOptionAdapter.InOptionViewHolder(
        inflater,
        parent,
        inflater.inflate(
            R.layout.fragment_safe_box_in_options_item,
            parent,
            false
        )
    )
  }

  class InOptionViewHolder(
      inflater: LayoutInflater,
      parent: ViewGroup,
      itemView: View
  ) : RecyclerView.ViewHolder(itemView)

}
