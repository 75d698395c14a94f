/*
 * Dagger members injector for the home business list activity. injectMembers takes a
 * DispatchingAndroidInjector for fragments from the provider and writes it into the activity's
 * fragmentAndroidInjector field, so fragments hosted there can be injected. The static method does
 * the same write with an injector already in hand.
 */
package com.weldaza.winemarket.ui.business.activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeBusinessListMembersInjector implements MembersInjector<HomeBusinessListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public HomeBusinessListMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  @Override
  public void injectMembers(HomeBusinessListActivity instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectFragmentInjector(HomeBusinessListActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentAndroidInjector = fragmentInjector;
  }
}
