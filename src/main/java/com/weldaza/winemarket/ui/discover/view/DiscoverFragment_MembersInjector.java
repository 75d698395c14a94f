/*
 * Sets the view-model factory on a DiscoverListFragment, taking it from the provider given at
 * construction each time injectMembers runs.
 */
package com.weldaza.winemarket.ui.discover.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;
public final class DiscoverFragment_MembersInjector
    implements MembersInjector<DiscoverListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DiscoverFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(DiscoverListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the factory into the fragment's mFactory field directly, without checking for null.
   */
  public static void injectViewModelFactory(
      DiscoverListFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.mFactory = viewModelFactory;
  }
}
