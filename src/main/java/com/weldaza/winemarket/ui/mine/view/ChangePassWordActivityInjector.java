/*
 * Dagger MembersInjector for ChangePassWordActivity. The static setter is how the activity
 * receives its ViewModelProvider.Factory.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ChangePassWordActivityInjector implements MembersInjector<ChangePassWordActivity> {
  @Override
  public void injectMembers(ChangePassWordActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(ChangePassWordActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The factory is written as given, and a later call overwrites the earlier value.
    instance.viewModelFactory = viewModelFactory;
  }
}
