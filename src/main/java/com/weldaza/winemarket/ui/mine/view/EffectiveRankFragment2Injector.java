/*
 * Dagger MembersInjector for EffectiveRankFragment2. Its static setter writes a
 * ViewModelProvider.Factory into the fragment.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class EffectiveRankFragment2Injector implements MembersInjector<EffectiveRankFragment2> {
  @Override
  public void injectMembers(EffectiveRankFragment2 instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(EffectiveRankFragment2 instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct field write, so the fragment's field must be non-private and named
    // viewModelFactory.
    instance.viewModelFactory = viewModelFactory;
  }
}
