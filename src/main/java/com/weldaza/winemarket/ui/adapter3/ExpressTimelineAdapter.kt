/*
 * Renders shipment-tracking entries as a vertical timeline. Each ExpressResult's context text and
 * ftime fill one inflated row. The row at position 0 is drawn as the highlighted head, and every
 * other row uses the normal style. The view type comes from the timeline library, based on where
 * the position falls within itemCount, and is handed to the holder at creation.
 */
package com.weldaza.winemarket.ui.adapter3

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.network.response.ExpressResult
import com.weldaza.winemarket.ui.common.view.ViewEntryAdapter
import com.github.vipulasri.timelineview.TimelineView

class ExpressTimelineAdapter: ViewEntryAdapter<ExpressResult, ExpressTimelineAdapter.ExpressViewHolder>() {
    override fun onCreateViewHolder(group: ViewGroup, i: Int): ExpressViewHolder {
        val view: View = LayoutInflater.from(group.context).inflate(R.layout.activity_show_exporess_item, group, false)
        return ExpressViewHolder(view, i)
    }

    override fun onBindViewHolder(holder: ExpressViewHolder, position: Int) {
        holder.titleView?.text = items[position].context
        holder.timeView?.text = items[position].ftime
        // Rows are recycled, so each branch sets the dot, both text colours and the top line.
        // Dropping any of these from the else branch would let a reused head row keep its accent
        // look.
        if (position==0){
            holder.dotView?.setBackgroundResource(R.drawable.timelline_dot_first)
            holder.timeView?.setTextColor(holder.titleView?.context?.let { ContextCompat.getColor(it, R.color.color_f3bb52) } ?: 0)
            holder.titleView?.setTextColor(holder.dotView?.context?.let { ContextCompat.getColor(it, R.color.color_f3bb52) } ?: 0)
            // The head row has nothing above it, so its upper connector is hidden but still takes
            // up space.
            holder.topLineView?.visibility=View.INVISIBLE
        }else{
            holder.dotView?.setBackgroundResource(R.drawable.timelline_dot_normal)
            holder.titleView?.setTextColor(Color.parseColor("#000000"))
            holder.timeView?.setTextColor(Color.parseColor("#999999"))
            holder.topLineView?.visibility=View.VISIBLE
        }
    }

    override fun getItemViewType(position: Int): Int {
        return TimelineView.getTimeLineViewType(position, itemCount)
    }

    class ExpressViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {
        val titleView :TextView?=view.findViewById(R.id.text)
        val timeView :TextView?=view.findViewById(R.id.datetime)
        val topLineView :TextView?=view.findViewById(R.id.tvTopLine)
        val dotView:TextView?=view.findViewById(R.id.tvDot)
    }
}
