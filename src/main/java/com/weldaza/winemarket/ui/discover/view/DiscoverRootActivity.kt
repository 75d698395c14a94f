/*
 * Hosts the discover section as a ViewPager backed by a fixed list of fragments, which currently
 * holds only a DiscoverTabFragment. Dagger injects a fragment injector that
 * supportFragmentInjector exposes, so fragments in this activity can be injected through
 * HasSupportFragmentInjector.
 */
package com.weldaza.winemarket.ui.discover.view

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider

import com.weldaza.winemarket.R
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.AbstractActivity

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_discover_root.*

class DiscoverRootActivity : AbstractActivity(), HasSupportFragmentInjector, StartupComponent {

    @JvmField @Inject var viewModelFactory: ViewModelProvider.Factory? = null
    @Inject lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentAndroidInjector

    private lateinit var fragments: ArrayList<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_discover_root)
        fragments = ArrayList()
        fragments.add(DiscoverTabFragment.newInstance())

        // With the limit equal to the page count, every page stays loaded while swiping; with one
        // page the limit is 1.
        vp_discover.offscreenPageLimit = fragments.size
        vp_discover.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = fragments.size
            // Returns the prebuilt instances. FragmentPagerAdapter asks for an item only when its
            // fragment is not already in the FragmentManager.
            override fun getItem(position: Int): Fragment = fragments[position]
        }

    }


}
