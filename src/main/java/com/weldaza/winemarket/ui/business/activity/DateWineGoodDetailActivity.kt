/*
 * Shows a goods detail screen with two pages, business and introduction, in a ViewPager under a
 * two-tab header. selectPage is the one place that moves the pager and restyles the header. It is
 * reached from tab clicks, from the page-change listener after swipes, and once from initViews.
 * The back icon finishes the activity.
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
import com.weldaza.winemarket.ui.datewine.fragment.GoodBusinessFragment
import com.weldaza.winemarket.ui.datewine.fragment.GoodIntroduceFragment

import kotlinx.android.synthetic.main.activity_datewine_good.*

class DateWineGoodDetailActivity : BaseRootActivity() {
    // Index 0 is the business page and index 1 is the introduction page, matching the two branches
    // in selectPage.
    private val fragments = ArrayList<Fragment>()

    override fun getLayoutId() = R.layout.activity_datewine_good

    override fun isToolbarEnabled() = false

    private fun setupListeners() {
        rl_business.clickWithTrigger { selectPage(0) }
        rl_goods_introduce.clickWithTrigger { selectPage(1) }
        vp_datewine_good.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                selectPage(position)
            }
        })


        iv_back.clickWithTrigger {
            finish()
        }
    }

    override fun initData() {
        setupListeners()
    }

    override fun initViews() {

        tv_middletext.text = getString(R.string.goods_detail)

        fragments.add(GoodBusinessFragment())
        fragments.add(GoodIntroduceFragment())

        vp_datewine_good.offscreenPageLimit = fragments.size
        vp_datewine_good.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
        }

        // Applies the page 0 header styling directly rather than waiting for a page-change
        // callback.
        selectPage(0)
    }

    // The selected tab gets red title text and a visible underline, and the other gets
    // color_333333 and a hidden line. For example, selectPage(1) turns tv_introduce red and shows
    // v_introduce_line. Positions other than 0 and 1 only move the pager and leave the header as
    // it was.
    private fun selectPage(position: Int) {
        vp_datewine_good.currentItem = position
        if (position == 0) {
            tv_business_title.setTextColor(ContextCompat.getColor(this, R.color.color_red))
            tv_introduce.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            v_business_line.visibility = View.VISIBLE
            v_introduce_line.visibility = View.GONE
        } else if (position == 1) {
            tv_business_title.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            tv_introduce.setTextColor(ContextCompat.getColor(this, R.color.color_red))
            v_business_line.visibility = View.GONE
            v_introduce_line.visibility = View.VISIBLE
        }
    }
}
