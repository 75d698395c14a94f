package com.weldaza.winemarket.ui.discover.view;

import androidx.lifecycle.ViewModelProvider;

import d.b_2;

public final class DiscoverFragment_MembersInjector
    implements b_2<DiscoverListFragment> {
  /**
   * Sets the factory the fragment uses to build its view models.
   */
  public static void injectViewModelFactory(
      DiscoverListFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
