/*
 * Holds the single setter that places a ViewModelProvider.Factory into PayToWineCoinActivity's
 * viewModelFactory field. The empty injectMembers sets nothing, so the field is filled only by
 * calling injectViewModelFactory.
 */
package com.weldaza.winemarket.ui.pay.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class PayToWineCoinActivityInjector implements MembersInjector<PayToWineCoinActivity> {
  @Override
  public void injectMembers(PayToWineCoinActivity instance) {
    // Fields are set through the static inject methods.
  }

  public static void injectViewModelFactory(PayToWineCoinActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
