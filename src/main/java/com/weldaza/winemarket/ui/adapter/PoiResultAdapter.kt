/*
 * A BaseQuickAdapter over PoiItem rows that shows each item's title and snippet, reports taps by
 * position to the constructor's callback, and marks the row equal to selectedPosition through the
 * view's selected state.
 */
package com.weldaza.winemarket.ui.adapter

import android.widget.TextView
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R

/**
 * 地图选址的周边地点列表；点击一行把它的位置交给回调，refresh 标出选中的一行
 */
class PoiResultAdapter(private val onItemClick: (Int) -> Unit) :
    BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_poi_result, ArrayList()) {

    /**
     * -1 matches no position, so no row is marked until refresh is called.
     */
    private var selectedPosition = -1

    fun refresh(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: PoiItem) {
        val position = helper.adapterPosition
        helper.itemView.findViewById<TextView>(R.id.tv_poi_title).text = item.title
        helper.itemView.findViewById<TextView>(R.id.tv_poi_address).text = item.snippet
        helper.itemView.isSelected = position == selectedPosition
        // adapterPosition is read at tap time, not at bind time, so a row that has moved since
        // binding reports its current position.
        helper.itemView.setOnClickListener { onItemClick(helper.adapterPosition) }
    }
}
