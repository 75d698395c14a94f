/*
 * Holds the one setter that stores a ViewModelProvider.Factory in OneToFourSubmitOrderActivity's
 * viewModelFactory field. Its injectMembers assigns nothing, so injectViewModelFactory must be
 * called for the field to be set.
 */
package com.weldaza.winemarket.ui.promotion.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class OneToFourSubmitOrderActivityInjector implements MembersInjector<OneToFourSubmitOrderActivity> {
  @Override
  public void injectMembers(OneToFourSubmitOrderActivity instance) {
    // Fields are set through the static inject methods.
  }

  public static void injectViewModelFactory(OneToFourSubmitOrderActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
