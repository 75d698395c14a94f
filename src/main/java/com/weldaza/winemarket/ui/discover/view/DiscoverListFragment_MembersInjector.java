package com.weldaza.winemarket.ui.discover.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
public final class DiscoverListFragment_MembersInjector
    implements MembersInjector<DiscoverTabFragment> {
  /**
   * Writes the factory into mFactory on the DiscoverTabFragment.
   */
  public static void injectViewModelFactory(
      DiscoverTabFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
