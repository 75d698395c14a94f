package com.weldaza.winemarket.ui.discover.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
public final class DiscoverFragment_MembersInjector
    implements MembersInjector<DiscoverListFragment> {
  /**
   * Sets the factory the fragment uses to build its view models.
   */
  public static void injectViewModelFactory(
      DiscoverListFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
