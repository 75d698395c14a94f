package com.weldaza.winemarket.ui.discover.view;

import androidx.lifecycle.ViewModelProvider;

import d.b_2;

public final class DiscoverListFragment_MembersInjector
    implements b_2<DiscoverTabFragment> {
  /**
   * Writes the factory into mFactory on the DiscoverTabFragment.
   */
  public static void injectViewModelFactory(
      DiscoverTabFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
