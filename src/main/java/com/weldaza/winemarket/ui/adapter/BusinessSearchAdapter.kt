/*
 * A BaseQuickAdapter over plain strings that inflates item_business_good_list once per item;
 * convert binds nothing, so each cell appears exactly as inflated.
 */
package com.weldaza.winemarket.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import java.util.ArrayList

/**
 * 搜索结果商家宫格adapter: one business cell per item.
 */
class BusinessSearchAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_business_good_list, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: String?) {
    }
}
