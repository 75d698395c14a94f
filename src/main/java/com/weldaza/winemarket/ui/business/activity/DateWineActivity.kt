/*
 * Hosts three tab pages in a ViewPager and keeps a bottom tab bar in step with the page shown.
 * initViews fills the fragment list and binds it to the pager through an inline adapter, while
 * initData registers the tab clicks and the page-change listener. Tab clicks only move the pager,
 * and the listener then restyles the bar for whichever page became selected, so swipes and clicks
 * share one styling path.
 */
package com.weldaza.winemarket.ui.business.activity

import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.clickWithTrigger
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.datewine.fragment.DateWineHomeFragment
import com.weldaza.winemarket.ui.datewine.fragment.DateWineSortFragment
import com.weldaza.winemarket.ui.home.OrderFragment

import kotlinx.android.synthetic.main.activity_datewine_main.*

class DateWineActivity : BaseRootActivity() {
    // Page order comes from insertion order in initViews: index 0 is home, 1 is sort and 2 is
    // order. The tab click handlers and the when branches below rely on that order.
    private val fragments = ArrayList<Fragment>()

    override fun getLayoutId() = R.layout.activity_datewine_main

    override fun isToolbarEnabled() = false

    private fun setupListeners() {
        ll_date_wine_home.clickWithTrigger { vp_datewine.currentItem = 0 }
        ll_sort.clickWithTrigger { vp_datewine.currentItem = 1 }
        ll_date_wine_order.clickWithTrigger { vp_datewine.currentItem = 2 }
        // setOnPageChangeListener holds a single listener, so registering another one on this
        // pager would replace this styling logic.
        vp_datewine.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                vp_datewine.currentItem = position

                // Page 0 swaps the bar to the iv_datewine image and hides ll_datewine_nomarl.
                // Pages 1 and 2 show that layout and mark their own icon selected with red text,
                // while the other tab returns to color_333333. Any other position leaves the bar
                // unchanged.
                when (position) {
                    0 -> {
                        iv_datewine.visibility = View.VISIBLE
                        ll_datewine_nomarl.visibility = View.GONE
                        iv_sort.isSelected = false
                        tv_sort.setTextColor(ContextCompat.getColor(this@DateWineActivity, R.color.color_333333))
                        iv_order.isSelected = false
                        tv_order.setTextColor(ContextCompat.getColor(this@DateWineActivity, R.color.color_333333))
                    }
                    1 -> {
                        iv_datewine.visibility = View.GONE
                        ll_datewine_nomarl.visibility = View.VISIBLE
                        iv_sort.isSelected = true
                        tv_sort.setTextColor(ContextCompat.getColor(this@DateWineActivity, R.color.color_red))
                        iv_order.isSelected = false
                        tv_order.setTextColor(ContextCompat.getColor(this@DateWineActivity, R.color.color_333333))
                    }
                    2 -> {
                        iv_datewine.visibility = View.GONE
                        ll_datewine_nomarl.visibility = View.VISIBLE
                        iv_sort.isSelected = false
                        tv_sort.setTextColor(ContextCompat.getColor(this@DateWineActivity, R.color.color_333333))
                        iv_order.isSelected = true
                        tv_order.setTextColor(ContextCompat.getColor(this@DateWineActivity, R.color.color_red))
                    }
                }
            }
        })
    }

    override fun initData() {
        setupListeners()
    }

    override fun initViews() {
        fragments.add(DateWineHomeFragment())
        fragments.add(DateWineSortFragment())
        fragments.add(OrderFragment())

        // With three fragments the limit is 3, so every page stays attached and no fragment view
        // is torn down when switching tabs.
        vp_datewine.offscreenPageLimit = fragments.size
        vp_datewine.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
        }
        vp_datewine.currentItem = 0
    }
}
