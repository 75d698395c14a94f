/*
 * Supplies a PayToGameCoinActivity with its view-model factory: injectMembers gets one from the
 * provider held since construction and passes it to the static setter.
 */
package com.weldaza.winemarket.ui.game.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;
public final class PayToGameCoinActivity_MembersInjector
    implements MembersInjector<PayToGameCoinActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PayToGameCoinActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PayToGameCoinActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The setter is static, so the field can be filled without building this injector.
   */
  public static void injectViewModelFactory(
      PayToGameCoinActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
