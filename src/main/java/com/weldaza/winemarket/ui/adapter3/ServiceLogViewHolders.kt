package com.weldaza.winemarket.ui.adapter3

import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.databinding.LogDetailBinding
import com.weldaza.winemarket.databinding.LogItemBinding

/**
 * Row of a log entry written by the business (view type 1 in ServiceLogAdapter).
 */
class BusinessLogViewHolder(val binding: LogItemBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * Row of a log entry written by the user, with reason, remark and images.
 */
class UserLogViewHolder(val binding: LogDetailBinding) : RecyclerView.ViewHolder(binding.root)
