/*
 * Dagger MembersInjector for ChooseWineCoinActivity. The static setter hands the activity its
 * ViewModelProvider.Factory.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ChooseWineCoinActivityInjector implements MembersInjector<ChooseWineCoinActivity> {
  @Override
  public void injectMembers(ChooseWineCoinActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(ChooseWineCoinActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a plain field write with no null check; whatever is passed in is kept.
    instance.viewModelFactory = viewModelFactory;
  }
}
