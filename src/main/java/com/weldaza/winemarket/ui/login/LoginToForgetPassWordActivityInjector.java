/*
 * Dagger MembersInjector for LoginToForgetPassWordActivity. The static setter is the one place
 * that puts a ViewModelProvider.Factory into the activity.
 */
package com.weldaza.winemarket.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class LoginToForgetPassWordActivityInjector implements MembersInjector<LoginToForgetPassWordActivity> {
  @Override
  public void injectMembers(LoginToForgetPassWordActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(LoginToForgetPassWordActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is assigned directly, so it must stay visible to this package under this name.
    instance.viewModelFactory = viewModelFactory;
  }
}
