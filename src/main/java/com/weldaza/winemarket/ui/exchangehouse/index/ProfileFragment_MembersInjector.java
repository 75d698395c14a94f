package com.weldaza.winemarket.ui.exchangehouse.index;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
public final class ProfileFragment_MembersInjector
    implements MembersInjector<DealRecordFragment> {
  /**
   * Sets the factory the fragment uses to build its view models.
   */
  public static void injectViewModelFactory(
      DealRecordFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
