/*
 * Injects a view-model factory into a PayGameCoinActivity, asking the stored provider for it each
 * time injectMembers runs.
 */
package com.weldaza.winemarket.ui.game.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;
public final class PayGameCoinActivity_MembersInjector
    implements MembersInjector<PayGameCoinActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PayGameCoinActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PayGameCoinActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Overwrites viewModelFactory on the activity with whatever is passed, null included.
   */
  public static void injectViewModelFactory(
      PayGameCoinActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
