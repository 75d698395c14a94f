/*
 * Lists service-log entries in two row styles chosen by each entry's opUserType: value 1 uses the
 * business layout and BusinessLogViewHolder, and any other value uses the user layout and
 * UserLogViewHolder. Business rows only receive the entry through data binding. User rows also get
 * reason and remark text set by hand, plus an image grid filled from the entry. Their tap handler
 * opens a full-screen preview using the constructor's context, which may be null.
 */
package com.weldaza.winemarket.ui.adapter3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.databinding.LogDetailBinding
import com.weldaza.winemarket.databinding.LogItemBinding
import com.weldaza.winemarket.ui.common.view.ViewEntryAdapter
import com.weldaza.winemarket.ui.order.model.LogItem
import com.weldaza.winemarket.ui.previewimageview.activity.PreViewImageActivity
import com.weldaza.winemarket.widget.ImageSelectorView

class ServiceLogAdapter(val context: Context?) : ViewEntryAdapter<LogItem, RecyclerView
.ViewHolder>() {

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val mInflater: LayoutInflater = LayoutInflater.from(group.context)
        val holder: RecyclerView.ViewHolder
        // Only type 1 is tested, so 0, 2 or any other opUserType all fall through to the user
        // layout.
        if (i == 1) {
            val binding: LogItemBinding = DataBindingUtil.inflate(mInflater,
                R.layout.activity_service_log_item_business, group, false)
            holder = BusinessLogViewHolder(binding)
        } else {
            val binding: LogDetailBinding = DataBindingUtil.inflate(mInflater,
                R.layout.activity_service_log_item_user, group, false)
            holder = UserLogViewHolder(binding)
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // Returning opUserType directly keeps onCreateViewHolder's choice in step with the entry
        // at each position.
        return items[position].opUserType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is BusinessLogViewHolder) {
            holder.binding.logItem = item
        } else if (holder is UserLogViewHolder) {
            holder.binding.logItem = item
            // For opType 1 or 10, the reason line shows only when the reason is non-empty, and the
            // remark gets a label. For any other opType, the remark shows bare and the reason is
            // hidden.
            if (item.opType == 1||item.opType == 10) {
                val isEmpty:Boolean = item.reason.isNullOrEmpty()
                if (isEmpty) {
                    holder.binding.tvReason.visibility = View.GONE
                } else {
                    holder.binding.tvReason.visibility = View.VISIBLE
                    holder.binding.tvReason.text = "申请原因：" + item.reason
                }
                holder.binding.tvRemark.text = "申请说明：" + item.remark
            } else {
                holder.binding.tvRemark.text = item.remark.toString()
                holder.binding.tvReason.visibility = View.GONE
            }
            // A null image list becomes an empty list so the selector still receives a value; the
            // grid is cleared first so a recycled row does not keep the previous log's images.
            holder.binding.imageSelector.add(item.images?.map {
                ImageSelectorView.ImageItem(it, 0L)
            } ?: emptyList(), true)
            // A new callback is set on every bind so the tap handler captures this row's entry;
            // add and delete taps are ignored here.
            holder.binding.imageSelector.callback = object : ImageSelectorView.ItemActionListener {
                override fun onAddClick(p: ImageSelectorView) {

                }

                override fun onItemClick(i: Int, p: ImageSelectorView) {
                    // The preview opens only for a non-null, non-empty image list and starts at
                    // the tapped index i; for example, tapping the third image passes 2.
                    item.images?.let {
                        if (it.size > 0) {
                            PreViewImageActivity.start(context, i, context?.getString(R.string.title_activity_service_log), item.images)
                        }
                    }
                }

                override fun onDeleteClick(i: Int, p: ImageSelectorView) {

                }

            }
        }
    }


}

/**
 * Row of a log entry written by the business (view type 1).
 */
class BusinessLogViewHolder(val binding: LogItemBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * Row of a log entry written by the user, with reason, remark and images.
 */
class UserLogViewHolder(val binding: LogDetailBinding) : RecyclerView.ViewHolder(binding.root)
