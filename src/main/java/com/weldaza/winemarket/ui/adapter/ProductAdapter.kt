package com.weldaza.winemarket.ui.adapter

import c.g.a.c.a.b_2
import c.g.a.c.a.c_2
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import java.util.ArrayList

class ProductAdapter : b_2<String, c_2>(R.layout.item_business_product, ArrayList()) {
    interface ProductClickListener {
        fun onProductClick()
    }

    private var listener: ProductClickListener? = null

    override fun a(helper: c_2, item: String?) {
        setClickListener(helper.itemView) {
            // Taps do nothing while no listener is set, and the item string is not passed on.
            listener?.onProductClick()
        }
    }

    fun setListener(listener: ProductClickListener?) {
        this.listener = listener
    }

}
