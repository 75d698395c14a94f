/*
 * Dagger members injector for the search business list activity. injectMembers takes a
 * DispatchingAndroidInjector for fragments from its provider and writes it into the activity's
 * fragmentAndroidInjector field. The static method makes the same assignment directly, for callers
 * that already hold an injector.
 */
package com.weldaza.winemarket.ui.business.activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SearchBusinessListMembersInjector implements MembersInjector<SearchBusinessListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider;

  public SearchBusinessListMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider) {
    this.fragmentAndroidInjectorProvider = fragmentAndroidInjectorProvider;
  }

  @Override
  public void injectMembers(SearchBusinessListActivity instance) {
    injectFragmentAndroidInjector(instance, fragmentAndroidInjectorProvider.get());
  }

  public static void injectFragmentAndroidInjector(SearchBusinessListActivity instance, DispatchingAndroidInjector<Fragment> fragmentAndroidInjector) {
    instance.fragmentAndroidInjector = fragmentAndroidInjector;
  }
}
