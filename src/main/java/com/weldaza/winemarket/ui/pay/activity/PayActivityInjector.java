/*
 * Holds the one setter that stores a ViewModelProvider.Factory in PayActivity's viewModelFactory
 * field. injectMembers leaves it untouched, so only injectViewModelFactory sets it.
 */
package com.weldaza.winemarket.ui.pay.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class PayActivityInjector implements MembersInjector<PayActivity> {
  @Override
  public void injectMembers(PayActivity instance) {
    // Fields are set through the static inject methods.
  }

  public static void injectViewModelFactory(PayActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
