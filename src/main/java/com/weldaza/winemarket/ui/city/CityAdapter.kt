/*
 * Each CityBean row shows its city name and builds one clickable TextView per area inside
 * ll_city_areas. A city with three areas gets three child views, each reporting its own AreaBean.
 */
package com.weldaza.winemarket.ui.city

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.AreaBean
import com.weldaza.winemarket.bean.CityBean

/**
 * 配送城市列表：每行一个城市及其地区，点击地区回传该 AreaBean
 */
class CityAdapter(private val onAreaClick: (AreaBean) -> Unit) :
    BaseQuickAdapter<CityBean, BaseViewHolder>(R.layout.item_choice_city, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: CityBean) {
        helper.itemView.findViewById<TextView>(R.id.tv_city_title).text = item.city
        val areaContainer = helper.itemView.findViewById<LinearLayout>(R.id.ll_city_areas)
        // A recycled row still holds the previous city's area views; clearing them first keeps a
        // row from showing two cities' areas.
        areaContainer.removeAllViews()
        item.area_list.forEach { area ->
            val areaView = View.inflate(mContext, R.layout.item_choice_city_area, null) as TextView
            areaView.text = area.area
            areaView.setOnClickListener { onAreaClick(area) }
            areaContainer.addView(areaView)
        }
    }
}
