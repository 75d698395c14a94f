/*
 * Shows a screen with two tabs in a pager, each tab backed by a new ProductListFragment and
 * labelled "products" and "merchants". initData builds the titles and passes them to setupTabs.
 * setupTabs fills the fragment list, attaches the adapter, and links the TabLayout to the
 * ViewPager. It then replaces each generated tab's view with a centered, tinted text label.
 */
package com.weldaza.winemarket.ui.business.activity

import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickWithTriggerListener
import com.weldaza.winemarket.ui.home.ProductListFragment
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.TabFragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_business_info_layout.*
import org.jetbrains.anko.UI
import org.jetbrains.anko.appcompat.v7.tintedTextView

//营业信息
class BusinessInfoActivity : BaseRootActivity() {

    private val fragments = ArrayList<BaseFragment>()

    override fun getLayoutId(): Int = R.layout.activity_business_info_layout

    override fun initViews() {
        initBackButton()
    }

    override fun initData() {
        val titles = arrayListOf("商品", "商家")
        setupTabs(titles)
    }

    private fun setupTabs(titles: ArrayList<String>) {
        // Clearing first keeps a repeated call from adding the same pages twice to the adapter's
        // list.
        fragments.clear()
        fragments.add(ProductListFragment.newInstance())
        fragments.add(ProductListFragment.newInstance())
        view_pager.adapter = TabFragmentPagerAdapter(fragments, supportFragmentManager)
        // setupWithViewPager creates one tab per adapter page, so the custom labels below can only
        // be attached after this call.
        tabs.setupWithViewPager(view_pager)

        // With the two titles used here, size is 2, so the tabs use fixed mode and share the
        // width. Scrolling starts at five or more titles.
        if (titles.size > 4) {
            tabs.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            tabs.tabMode = TabLayout.MODE_FIXED
        }
        titles.forEachIndexed { index, tabText ->
            val tab = tabs.getTabAt(index)
            // Tabs are counted from the fragments, not the titles. An index with no matching tab
            // is skipped.
            if (tab != null) {
                // Anko's UI builds the text view in this activity's context. Its root view then
                // becomes the tab's custom view, which replaces the default tab label.
                UI {
                    tintedTextView {
                        gravity = Gravity.CENTER
                        setTextColor(ContextCompat.getColorStateList(this@BusinessInfoActivity, R.color.tab_text_color))
                        text = tabText
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    }
                }.apply {
                    tab.customView = this.view
                }
            }
        }
    }

    override fun isToolbarEnabled(): Boolean = false

    override fun isStatusBarEnabled(): Boolean = false

    private fun initBackButton() {

        iv_back.setClickWithTriggerListener { finish() }
    }
}
