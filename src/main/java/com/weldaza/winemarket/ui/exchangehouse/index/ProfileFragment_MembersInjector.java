/*
 * Gives a DealRecordFragment its view-model factory: injectMembers takes a factory from the stored
 * provider and assigns it through the static setter.
 */
package com.weldaza.winemarket.ui.exchangehouse.index;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;
public final class ProfileFragment_MembersInjector
    implements MembersInjector<DealRecordFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ProfileFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(DealRecordFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes viewModelFactory directly; calling it again replaces the earlier factory.
   */
  public static void injectViewModelFactory(
      DealRecordFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
