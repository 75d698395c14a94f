/*
 * Dagger MembersInjector for MyCoinDetailActivity. The static setter places a
 * ViewModelProvider.Factory into the activity.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class MyCoinDetailActivityInjector implements MembersInjector<MyCoinDetailActivity> {
  @Override
  public void injectMembers(MyCoinDetailActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(MyCoinDetailActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct field write, so the field must be non-private and keep this name.
    instance.viewModelFactory = viewModelFactory;
  }
}
