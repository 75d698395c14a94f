/*
 * Dagger MembersInjector for ReceiveAddressActivity. The static setter puts a
 * ViewModelProvider.Factory into the activity.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ReceiveAddressActivityInjector implements MembersInjector<ReceiveAddressActivity> {
  @Override
  public void injectMembers(ReceiveAddressActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(ReceiveAddressActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is assigned directly, so it must stay reachable from this package as
    // viewModelFactory.
    instance.viewModelFactory = viewModelFactory;
  }
}
