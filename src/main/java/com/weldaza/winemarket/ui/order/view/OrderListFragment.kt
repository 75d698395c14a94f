/*
 * Builds a tabbed pager of order lists with one OrderListFragment2 per entry in tabItems. Titles
 * come from the same entries, so tabs and pages line up by index. onViewCreated attaches the
 * adapter to vp_order and links the tabs to it. It then picks the starting tab from the intent's
 * "type" extra and only afterwards registers the listener that refreshes each selected page, so
 * choosing the initial tab triggers no refresh.
 */
package com.weldaza.winemarket.ui.order.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.weldaza.winemarket.R
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.BaseFragment
import kotlinx.android.synthetic.main.fragment_order_center.*

class OrderListFragment : BaseFragment(), StartupComponent {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        return inflater.inflate(R.layout.fragment_order_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titles = ArrayList<String>()
        val fragments = ArrayList<OrderListFragment2>()

        for (item in tabItems) {
            titles.add(item["title"] as String)
            // The casts rely on every tabItems map holding an Int under "type" and a String under
            // "title".
            fragments.add(OrderListFragment2.newInstance(item["type"] as Int))
        }

        vp_order.adapter = OrderPagerAdapter(titles, fragments, childFragmentManager)
        // With six tabs, a limit of 6 keeps every page alive instead of destroying pages that
        // scroll out of reach.
        vp_order.offscreenPageLimit = 6
        tabs.setupWithViewPager(vp_order)

        // The default 100 matches the first tab's type, so a missing extra or a detached activity
        // opens the first tab.
        val type = activity?.intent?.getIntExtra("type", 100) ?: 100
        // Map the requested order type to the index of its tab
        var position = 0
        // Indices mirror the order of tabItems, so type 3 (the fifth entry) gives index 4. Any
        // unlisted value, including 100, stays on index 0. The mapping must change whenever
        // tabItems does.
        when (type) {
            8 -> position = 2
            1 -> position = 1
            2 -> position = 3
            3 -> position = 4
            4 -> position = 5
        }

        vp_order.currentItem = position

        vp_order.addOnPageChangeListener(OrderPageChangeListener(fragments))
    }

    // Although it is declared after onViewCreated, this property is initialised when the fragment
    // is constructed, so it is ready before the view is built.
    private val tabItems = arrayOf(
            mapOf("type" to 100, "title" to "全部"),
            mapOf("type" to 1, "title" to "待付款"),
            mapOf("type" to 8, "title" to "暂存"),
            mapOf("type" to 2, "title" to "待发货"),
            mapOf("type" to 3, "title" to "待收货"),
            mapOf("type" to 4, "title" to "已完成")
    )

    // Serves the prebuilt fragments by position, so its page order matches the listener's list.
    class OrderPagerAdapter(private val titles: List<String>, private val fragments: List<OrderListFragment2>, fragmentManager: FragmentManager)
        : FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }
}
