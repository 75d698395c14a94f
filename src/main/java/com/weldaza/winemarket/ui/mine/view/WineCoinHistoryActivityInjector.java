/*
 * Dagger MembersInjector for WineCoinHistoryActivity. The static setter writes the
 * ViewModelProvider.Factory into the activity.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class WineCoinHistoryActivityInjector implements MembersInjector<WineCoinHistoryActivity> {
  @Override
  public void injectMembers(WineCoinHistoryActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(WineCoinHistoryActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct field write, so the field must stay non-private under the name
    // viewModelFactory.
    instance.viewModelFactory = viewModelFactory;
  }
}
