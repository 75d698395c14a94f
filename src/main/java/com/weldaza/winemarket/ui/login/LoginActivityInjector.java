/*
 * Dagger MembersInjector for LoginActivity. Its only working part is the static setter that puts a
 * ViewModelProvider.Factory into the activity.
 */
package com.weldaza.winemarket.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class LoginActivityInjector implements MembersInjector<LoginActivity> {
  @Override
  public void injectMembers(LoginActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(LoginActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct field write, so the activity's field must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
