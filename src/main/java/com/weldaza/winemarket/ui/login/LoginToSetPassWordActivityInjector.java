/*
 * Dagger MembersInjector for LoginToSetPassWordActivity. Its static setter hands the activity a
 * ViewModelProvider.Factory.
 */
package com.weldaza.winemarket.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class LoginToSetPassWordActivityInjector implements MembersInjector<LoginToSetPassWordActivity> {
  @Override
  public void injectMembers(LoginToSetPassWordActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(LoginToSetPassWordActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a plain assignment, so the activity field must be non-private and keep the name
    // viewModelFactory.
    instance.viewModelFactory = viewModelFactory;
  }
}
