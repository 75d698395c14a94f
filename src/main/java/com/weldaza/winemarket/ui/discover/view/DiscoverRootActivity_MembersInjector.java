/*
 * Supplies a DiscoverRootActivity with a view-model factory and the dispatching injector for its
 * fragments. The constructor stores one provider for each. injectMembers fetches both and writes
 * them into the activity through the two static setters, factory first.
 */
package com.weldaza.winemarket.ui.discover.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;
import dagger.android.DispatchingAndroidInjector;
public final class DiscoverRootActivity_MembersInjector
    implements MembersInjector<DiscoverRootActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public DiscoverRootActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  @Override
  public void injectMembers(DiscoverRootActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectViewModelFactory(
      DiscoverRootActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Stores the fragment DispatchingAndroidInjector in fragmentAndroidInjector; the field stays
   * unset until this runs, either from injectMembers or when called directly.
   */
  public static void injectFragmentInjector(
      DiscoverRootActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentAndroidInjector = fragmentInjector;
  }
}
