/*
 * Refreshes an order list each time its page becomes selected. The fragments list must follow the
 * pager adapter's page order index for index.
 */
package com.weldaza.winemarket.ui.order.view

import androidx.viewpager.widget.ViewPager

class OrderPageChangeListener(private val fragments: List<OrderListFragment2>) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        fragments[position].refreshList()
    }
}
