package com.weldaza.winemarket.ui.game.activity;

import androidx.lifecycle.ViewModelProvider;

import d.b_2;

public final class PayToGameCoinActivity_MembersInjector
    implements b_2<PayToGameCoinActivity> {
  /**
   * Sets the factory the activity uses to build its view models.
   */
  public static void injectViewModelFactory(
      PayToGameCoinActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
