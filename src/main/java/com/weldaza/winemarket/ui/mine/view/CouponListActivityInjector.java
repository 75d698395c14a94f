/*
 * Dagger MembersInjector for CouponListActivity. It sets no ViewModel factory, only a
 * DispatchingAndroidInjector for fragments.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class CouponListActivityInjector implements MembersInjector<CouponListActivity> {
  @Override
  public void injectMembers(CouponListActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectFragmentInjector(CouponListActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    // The target field is fragmentAndroidInjector, even though the parameter is called
    // fragmentInjector; the activity must declare that exact name.
    instance.fragmentAndroidInjector = fragmentInjector;
  }
}
