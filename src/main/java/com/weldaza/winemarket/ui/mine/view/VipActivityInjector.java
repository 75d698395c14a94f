/*
 * Dagger MembersInjector for VipActivity. Its static setter places a ViewModelProvider.Factory on
 * the activity.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class VipActivityInjector implements MembersInjector<VipActivity> {
  @Override
  public void injectMembers(VipActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(VipActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The factory is kept exactly as passed, null included.
    instance.viewModelFactory = viewModelFactory;
  }
}
