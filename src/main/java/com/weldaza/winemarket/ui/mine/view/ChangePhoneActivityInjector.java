/*
 * Dagger MembersInjector for ChangePhoneActivity. Its static setter stores a
 * ViewModelProvider.Factory on the activity.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ChangePhoneActivityInjector implements MembersInjector<ChangePhoneActivity> {
  @Override
  public void injectMembers(ChangePhoneActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(ChangePhoneActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is written directly, so it must keep this name and must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
