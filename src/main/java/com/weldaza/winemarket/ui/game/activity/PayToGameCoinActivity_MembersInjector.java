package com.weldaza.winemarket.ui.game.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
public final class PayToGameCoinActivity_MembersInjector
    implements MembersInjector<PayToGameCoinActivity> {
  /**
   * Sets the factory the activity uses to build its view models.
   */
  public static void injectViewModelFactory(
      PayToGameCoinActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
