/*
 * Dagger MembersInjector for EffectiveRankFragment. The static setter supplies the fragment's
 * ViewModelProvider.Factory.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class EffectiveRankFragmentInjector implements MembersInjector<EffectiveRankFragment> {
  @Override
  public void injectMembers(EffectiveRankFragment instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(EffectiveRankFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The factory is stored exactly as passed, and a repeat call replaces it.
    instance.viewModelFactory = viewModelFactory;
  }
}
