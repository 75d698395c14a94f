/*
 * Dagger MembersInjector for MyAddressEditActivity. Its static setter stores a
 * ViewModelProvider.Factory on the activity.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class MyAddressEditActivityInjector implements MembersInjector<MyAddressEditActivity> {
  @Override
  public void injectMembers(MyAddressEditActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(MyAddressEditActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The factory is stored as given, and calling the setter again overwrites it.
    instance.viewModelFactory = viewModelFactory;
  }
}
