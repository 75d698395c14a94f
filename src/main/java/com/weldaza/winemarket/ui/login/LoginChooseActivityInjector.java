/*
 * Dagger MembersInjector for LoginChooseActivity. It supplies the ViewModelProvider.Factory only
 * through the static setter below.
 */
package com.weldaza.winemarket.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class LoginChooseActivityInjector implements MembersInjector<LoginChooseActivity> {
  @Override
  public void injectMembers(LoginChooseActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(LoginChooseActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Because this assigns the field directly, renaming or privatising viewModelFactory breaks
    // this line.
    instance.viewModelFactory = viewModelFactory;
  }
}
