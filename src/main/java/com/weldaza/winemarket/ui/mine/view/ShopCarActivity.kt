/*
 * Hosts ShopCarFragment in the shop_container view, with the activity acting as the Dagger
 * fragment injector host.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.weldaza.winemarket.R
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.shopcar.fragment.ShopCarFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class ShopCarActivity : AbstractActivity(), HasSupportFragmentInjector, StartupComponent {

  @Inject
  lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>

  /**
   * Returned to fragments that inject themselves through this activity.
   */
  override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentAndroidInjector

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.act_shop_car_layout)
    // After recreation the FragmentManager restores the fragment it already holds, so a new one is
    // added only when the container is empty, which avoids two stacked copies.
    if (supportFragmentManager.findFragmentById(R.id.shop_container) == null) supportFragmentManager.beginTransaction().let {
      it.add(R.id.shop_container, ShopCarFragment())
      it.commit()
    }
  }
}
