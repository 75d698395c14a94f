/*
 * Dagger MembersInjector for WineCoinRankFragment. Its static setter supplies the fragment's
 * ViewModelProvider.Factory.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class WineCoinRankFragmentInjector implements MembersInjector<WineCoinRankFragment> {
  @Override
  public void injectMembers(WineCoinRankFragment instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(WineCoinRankFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The value is assigned directly, and a repeat call replaces it.
    instance.viewModelFactory = viewModelFactory;
  }
}
