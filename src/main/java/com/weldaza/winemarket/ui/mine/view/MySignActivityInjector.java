/*
 * Dagger MembersInjector for MySignActivity. Its static setter supplies a
 * ViewModelProvider.Factory.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class MySignActivityInjector implements MembersInjector<MySignActivity> {
  @Override
  public void injectMembers(MySignActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(MySignActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The value is written without any check, so null is kept as is.
    instance.viewModelFactory = viewModelFactory;
  }
}
