/*
 * Dagger MembersInjector for LoginToBindPhoneActivity. The static setter copies the given
 * ViewModelProvider.Factory into the activity's field.
 */
package com.weldaza.winemarket.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class LoginToBindPhoneActivityInjector implements MembersInjector<LoginToBindPhoneActivity> {
  @Override
  public void injectMembers(LoginToBindPhoneActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(LoginToBindPhoneActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The factory is stored as passed in, including null, with no check.
    instance.viewModelFactory = viewModelFactory;
  }
}
