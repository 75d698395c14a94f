/*
 * Fills each row of an integral detail list with a record's title, creation time and bonus, using
 * one fixed layout.
 */
package com.weldaza.winemarket.ui.coin

import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.IntegralExchangeDetailBean

class IntegralDetailAdapter() : com.chad.library.adapter.base.BaseQuickAdapter<IntegralExchangeDetailBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_exchange_integral_detail, arrayListOf()) {
    override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder, bean: IntegralExchangeDetailBean?) {
        // The safe calls skip any view the layout lacks, and a null bean sets the text to null.
        helper.itemView.findViewById<TextView>(WineMarketViewIds.item_title)?.text = bean?.title
        helper.itemView.findViewById<TextView>(WineMarketViewIds.item_date)?.text = bean?.create_time
        helper.itemView.findViewById<TextView>(WineMarketViewIds.item_value)?.text = bean?.bonus
    }

}
