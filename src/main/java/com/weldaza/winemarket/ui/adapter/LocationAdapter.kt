/*
 * A ListView adapter over its own list of LocationBean that shows each entry's city name and
 * address in item_address rows, reusing convertView when the list offers one.
 */
package com.weldaza.winemarket.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.LocationBean

/**
 * 约酒收货地址列表
 */
class LocationAdapter(private val context: Context) : BaseAdapter() {
    private val locationList = ArrayList<LocationBean>()

    override fun getCount(): Int = locationList.size

    override fun getItem(position: Int): LocationBean = locationList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view already has both text views, so only their texts are reset; inflating
        // against parent without attaching gives the row the parent's layout params.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_address, parent, false)
        val item = locationList[position]
        view.findViewById<TextView>(R.id.tv_name).text = item.cityName
        view.findViewById<TextView>(R.id.tv_address).text = item.address
        return view
    }
}
