/*
 * Dagger MembersInjector for LoginToSetNewPassWordActivity. Its static setter writes the supplied
 * ViewModelProvider.Factory into the activity.
 */
package com.weldaza.winemarket.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class LoginToSetNewPassWordActivityInjector implements MembersInjector<LoginToSetNewPassWordActivity> {
  @Override
  public void injectMembers(LoginToSetNewPassWordActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(LoginToSetNewPassWordActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Calling the setter again replaces the factory, and passing null clears it.
    instance.viewModelFactory = viewModelFactory;
  }
}
