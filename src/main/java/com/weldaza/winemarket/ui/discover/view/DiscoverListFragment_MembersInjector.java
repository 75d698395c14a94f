/*
 * Sets the view-model factory on a DiscoverTabFragment: injectMembers asks the stored provider for
 * a factory and passes it to the static setter.
 */
package com.weldaza.winemarket.ui.discover.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;
public final class DiscoverListFragment_MembersInjector
    implements MembersInjector<DiscoverTabFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public DiscoverListFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  @Override
  public void injectMembers(DiscoverTabFragment instance) {
    injectViewModelFactory(instance, mFactoryProvider.get());
  }

  /**
   * Assigns mFactory directly, so a caller that already holds a factory can set it without any
   * provider.
   */
  public static void injectViewModelFactory(
      DiscoverTabFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
