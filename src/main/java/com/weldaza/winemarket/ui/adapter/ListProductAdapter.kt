/*
 * Inflates item_business_product for each string in the list; convert leaves the row untouched, so
 * only the number of items decides what appears.
 */
package com.weldaza.winemarket.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import java.util.ArrayList

/**
 * 搜索结果商品列表adapter: one product row per item.
 */
class ListProductAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_business_product, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: String?) {
    }
}
