/*
 * Shows one pager tab per category. On view creation it connects a ViewPager, a
 * CategoryPagerAdapter and a TabLayout, gets CategoryViewModel from the injected factory, observes
 * its categories and starts the first load behind a loading dialog. Each successful result
 * replaces the adapter's pages with one DiscoverListFragment per category and shows the data
 * layout. A failure shows the no-data layout and the error instead. The view model and the adapter
 * are the shared state between the observer and the rest of onViewCreated.
 */
package com.weldaza.winemarket.ui.discover.view

import javax.inject.Inject
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.FragmentHelper
import com.weldaza.winemarket.click.click
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.discover.viewmodel.CategoryViewModel
import com.google.android.material.tabs.TabLayout

class DiscoverTabFragment : BaseFragment(), StartupComponent {
    /**
     * Must be injected before onViewCreated runs, because reading an unset lateinit property
     * throws.
     */
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    private lateinit var viewModel: CategoryViewModel

    /**
     * Defaults to true, and isBackButtonShown reports this value, so setLazyLoad has to be called
     * before the base fragment reads it.
     */
    private var lazyLoad = true

    override fun createView(inflater: LayoutInflater, container: ViewGroup, flag: Boolean): View {
        return inflater.inflate(R.layout.fragment_discover_tab, container, false)
    }

    fun setLazyLoad(value: Boolean) {
        this.lazyLoad = value
    }

    override fun isBackButtonShown(): Boolean {
        return lazyLoad
    }

    override fun hasTitleBar(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.loadCategories()
    }

    /**
     * Pages come from the mutable fragments list, which the categories observer fills. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED.
     */
    class CategoryPagerAdapter(
        mgr: FragmentManager
    ) : FragmentPagerAdapter(mgr, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        val fragments = mutableListOf<BaseFragment>()

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // setupWithViewPager reads tab labels through this method, so each tab shows its
            // fragment's title.
            return fragments[position].title
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.title_find))

        requireView().findViewById<ViewPager>(com.weldaza.winemarket.R.id.view_pager).apply {
            // Keeps up to 30 pages on each side of the current one alive, so switching tabs does
            // not recreate list fragments.
            offscreenPageLimit = 30
        }

        val mgr = childFragmentManager
        val pagerAdapter = CategoryPagerAdapter(mgr)

        requireView().findViewById<ViewPager>(com.weldaza.winemarket.R.id.view_pager).adapter = pagerAdapter // ViewPager Adapter
        // The TabLayout builds its tabs from the adapter and rebuilds them whenever the adapter
        // reports a data change.
        requireView().findViewById<TabLayout>(com.weldaza.winemarket.R.id.tabs).setupWithViewPager(requireView().findViewById<ViewPager>(
            com.weldaza.winemarket.R.id.view_pager))


        // Scoped to this fragment, not to its view, so the model outlives view recreation; it must
        // exist before the observer is registered.
        viewModel = ViewModelProviders.of(this, mFactory)[CategoryViewModel::class.java]

        // Registered with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and callbacks only run while a view exists.
        viewModel.categories.observe(viewLifecycleOwner) {
            // Closes the dialog shown before the first load, on success and on failure alike.
            LoadingDialog.dismiss(this)

            if (it.success) {
                requireView().findViewById<RelativeLayout>(com.weldaza.winemarket.R.id.cl_nodata).visibility = View.GONE
                requireView().findViewById<LinearLayout>(com.weldaza.winemarket.R.id.ll_data).visibility = View.VISIBLE

                val list = it.data?.map { category ->
                    DiscoverListFragment.newInstance(category)
                }
                // Clearing before adding replaces the pages instead of appending to them; null
                // data leaves zero pages and zero tabs.
                pagerAdapter.fragments.clear()
                pagerAdapter.fragments.addAll(list ?: emptyList())
                // For example, 4 categories make the tabs scroll, while 3 or fewer use fixed tabs
                // that share the width.
                if (((list?.size) ?: 0) > 3) {
                    requireView().findViewById<TabLayout>(com.weldaza.winemarket.R.id.tabs).tabMode = TabLayout.MODE_SCROLLABLE
                } else {
                    requireView().findViewById<TabLayout>(com.weldaza.winemarket.R.id.tabs).tabMode = TabLayout.MODE_FIXED
                }

                // Without this call, the ViewPager and the tabs keep showing the old page set.
                pagerAdapter.notifyDataSetChanged()
            } else {
                requireView().findViewById<RelativeLayout>(com.weldaza.winemarket.R.id.cl_nodata).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(com.weldaza.winemarket.R.id.ll_data).visibility = View.GONE

                it.error?.let { err -> FragmentHelper.showError(this, err) }
            }
        }

        // The observer is already registered, so the result of this first load reaches it and
        // dismisses the dialog.
        LoadingDialog.show(this)
        viewModel.loadCategories()

        requireView().findViewById<Button>(com.weldaza.winemarket.R.id.btn_nodata).click {
        }
        // The safe call lets the layout omit btn_back, since findViewById then returns null.
        requireView().findViewById<ImageView>(com.weldaza.winemarket.R.id.btn_back)?.click {
            activity?.finish()
        }
    }

    companion object {
        fun newInstance(): DiscoverTabFragment {
            return DiscoverTabFragment()
        }
    }
}
