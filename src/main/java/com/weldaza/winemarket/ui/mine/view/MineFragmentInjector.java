/*
 * Dagger MembersInjector for MineFragment. Its static setter writes a ViewModelProvider.Factory
 * into the fragment.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class MineFragmentInjector implements MembersInjector<MineFragment> {
  @Override
  public void injectMembers(MineFragment instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(MineFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a plain assignment, so the field must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
