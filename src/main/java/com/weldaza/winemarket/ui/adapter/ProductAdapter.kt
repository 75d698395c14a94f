/*
 * Shows String items with the item_business_product layout without reading their values; tapping
 * any row calls the one stored ProductClickListener, if one is set. setOnItemClickListener wraps
 * an OnItemClickListener in a ProductClickListener and passes it to setListener, so whichever
 * setter was called last decides what a tap does.
 */
package com.weldaza.winemarket.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import java.util.ArrayList

class ProductAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_business_product, ArrayList()) {
    interface ProductClickListener {
        fun onProductClick()
    }

    private var listener: ProductClickListener? = null

    override fun convert(helper: BaseViewHolder, item: String?) {
        setClickListener(helper.itemView) {
            listener?.onProductClick()
        }
    }

    fun setListener(listener: ProductClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onClick()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        // Passing null clears the stored listener, so taps then do nothing.
        setListener(if (listener == null) null else object : ProductClickListener {
            override fun onProductClick() = listener.onClick()
        })
    }

}
