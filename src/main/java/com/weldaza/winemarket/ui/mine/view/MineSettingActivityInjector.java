/*
 * Dagger MembersInjector for MineSettingActivity. The static setter gives the activity its
 * ViewModelProvider.Factory.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class MineSettingActivityInjector implements MembersInjector<MineSettingActivity> {
  @Override
  public void injectMembers(MineSettingActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(MineSettingActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is written directly, so renaming it on the activity breaks this line.
    instance.viewModelFactory = viewModelFactory;
  }
}
