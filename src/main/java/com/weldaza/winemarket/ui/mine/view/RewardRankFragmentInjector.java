/*
 * Dagger MembersInjector for RewardRankFragment. Its static setter gives the fragment its
 * ViewModelProvider.Factory.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class RewardRankFragmentInjector implements MembersInjector<RewardRankFragment> {
  @Override
  public void injectMembers(RewardRankFragment instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(RewardRankFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a plain assignment, and a second call replaces the stored factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
