package com.weldaza.winemarket.ui.business.activity

import androidx.fragment.app.Fragment
import com.weldaza.winemarket.R
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.home.BusinessHomeFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class HomeBusinessListActivity : BaseRootActivity(), HasSupportFragmentInjector, StartupComponent {

    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Hands Dagger's dispatching injector to fragments so that BusinessHomeFragment can be
     * injected when it attaches.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentAndroidInjector
    override fun getLayoutId() = R.layout.activity_business_test

    override fun initViews() {

    }

    override fun initData() {
        if (supportFragmentManager.findFragmentById(R.id.container) != null) return
        val businessHomeFragment = BusinessHomeFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment is added into R.id.container, so activity_business_test must provide that
        // id; a fragment already restored there is kept and no other instance is added.
        transaction.add(R.id.container, businessHomeFragment)
        transaction.commit()
    }
}
