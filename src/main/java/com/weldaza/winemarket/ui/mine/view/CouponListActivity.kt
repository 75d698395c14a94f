/*
 * Shows the user's coupons in three tabs, unused, used and expired, each backed by a
 * MineViewFTarget fragment built from a coupon type code. onCreate first installs a pager adapter
 * over the still-empty fragments list. setupTabs then fills that list, replaces the adapter with a
 * TabFragmentPagerAdapter, links the TabLayout and gives each tab a custom text view. The activity
 * also supplies its Dagger fragment injector to the fragments it hosts.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import android.view.Gravity
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.CouponUseTypeBean
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.common.view.TabFragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_coupon_list.*
import org.jetbrains.anko.UI
import org.jetbrains.anko.appcompat.v7.tintedTextView

class CouponListActivity : AbstractTitleActivity(), HasSupportFragmentInjector, StartupComponent {

    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>
    private var fragments: ArrayList<MineViewFTarget>? = ArrayList()


    private fun setupTabs(list: ArrayList<CouponUseTypeBean>) {
        // Clearing first means a second call rebuilds the pages instead of appending to them. One
        // fragment is added per bean, in list order, so each tab index matches its bean index.
        fragments?.clear()
        list.forEach {
            fragments?.add(MineViewFTarget.newInstance(it.type))
        }

        val adapter = TabFragmentPagerAdapter(fragments, supportFragmentManager)
        view_pager.adapter = adapter
        // Keeps up to 10 pages on each side of the current one alive, so with three tabs no page
        // is destroyed when switching.
        view_pager.offscreenPageLimit = 10
        tabs.setupWithViewPager(view_pager)

        // More than four tabs scroll; four or fewer share the width, so the three built in
        // onCreate use MODE_FIXED.
        if (list.size > 4) {
            tabs.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            tabs.tabMode = TabLayout.MODE_FIXED
        }

        list.forEachIndexed { index, couponUseTypeBean ->
            tabs.getTabAt(index)?.let {
                // Builds each tab's label with Anko. The tab_text_color state list lets the text
                // color follow the tab's selected state.
                val tabTextView = UI {
                    tintedTextView {
                        gravity = Gravity.CENTER
                        setTextColor(ContextCompat.getColorStateList(this@CouponListActivity, R.color.tab_text_color))
                        text = couponUseTypeBean.name
                        setTextSize(Dimension.SP, 13f)
                    }
                }.view
                it.customView = tabTextView
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_list)
        setTitle(getString(R.string.my_coupon))
        // fragments is still empty here, so this adapter has no pages and the limit is 0 until
        // setupTabs replaces both.
        view_pager.offscreenPageLimit = fragments!!.size
        view_pager.adapter = object : androidx.fragment.app.FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = fragments!!.size

            override fun getItem(position: Int): Fragment = fragments!![position]
        }
        val list: ArrayList<CouponUseTypeBean> = ArrayList()
        // Type codes 0, 1 and -1 are passed to MineViewFTarget.newInstance, and the names become
        // the tab labels.
        list.add(CouponUseTypeBean(0, getString(R.string.coupon_nouse)))
        list.add(CouponUseTypeBean(1, getString(R.string.coupon_used)))
        list.add(CouponUseTypeBean(-1, getString(R.string.coupon_expire)))
        setupTabs(list)
    }

    /**
     * Returned to Dagger's support injection so that fragments hosted by this activity can be
     * injected from the activity's graph.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentAndroidInjector
    }

}
