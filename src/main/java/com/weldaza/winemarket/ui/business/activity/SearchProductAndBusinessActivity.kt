/*
 * initData builds two tab labels and hands them to setupTabs, which creates two search fragments
 * with the arguments "1" and "2", binds them to the pager through an adapter, and replaces each
 * tab's view with a centered, tinted 13sp label. The fragment list is fixed at two entries, so the
 * labels must keep the same count and order, with label i naming page i.
 */
package com.weldaza.winemarket.ui.business.activity

import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.TabFragmentPagerAdapter
import com.weldaza.winemarket.ui.home.SearchProductAndBusinessFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_search_product_and_business.*
import org.jetbrains.anko.UI
import org.jetbrains.anko.appcompat.v7.tintedTextView

/**
 * 商家和商品的搜索界面
 */
class SearchProductAndBusinessActivity : BaseRootActivity(){

    private val tabFragments = ArrayList<SearchProductAndBusinessFragment>()

    /**
     * 业务类型
     */
    private fun setupTabs(typeList: ArrayList<String>) {
        tabFragments.clear()

        // Page 0 receives "1" and page 1 receives "2", matching the first and second labels added
        // in initData.
        tabFragments.add(SearchProductAndBusinessFragment.newInstance("1"))
        tabFragments.add(SearchProductAndBusinessFragment.newInstance("2"))

        val adapter = TabFragmentPagerAdapter(tabFragments, supportFragmentManager)
        view_pager.adapter = adapter
        tabs.setupWithViewPager(view_pager)
        // With the two labels passed from initData, the mode is always fixed; the scrollable
        // branch applies only beyond four labels.
        tabs.tabMode = if (typeList.size > 4) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED

        typeList.forEachIndexed { index, businessTypeListBean ->
            tabs.getTabAt(index)?.customView = UI {
                tintedTextView {
                    gravity = Gravity.CENTER
                    setTextColor(ContextCompat.getColorStateList(this@SearchProductAndBusinessActivity, R.color.tab_text_color))
                    text = businessTypeListBean
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                }
            }.view
        }
    }

    override fun initViews() {

    }

    override fun initData() {
        val tempList = ArrayList<String>()
        tempList.add("商家")
        tempList.add("商品")
        setupTabs(tempList)
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_product_and_business
    }

}
