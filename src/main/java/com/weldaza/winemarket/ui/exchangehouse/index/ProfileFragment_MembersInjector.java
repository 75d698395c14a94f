package com.weldaza.winemarket.ui.exchangehouse.index;

import androidx.lifecycle.ViewModelProvider;

import d.b_2;

public final class ProfileFragment_MembersInjector
    implements b_2<DealRecordFragment> {
  /**
   * Sets the factory the fragment uses to build its view models.
   */
  public static void injectViewModelFactory(
      DealRecordFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
