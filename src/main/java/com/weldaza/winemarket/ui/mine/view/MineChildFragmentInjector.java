package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Writes viewModelFactory straight into the MineViewFTarget field, so that field must stay
 * non-private and keep its name.
 */
public final class MineChildFragmentInjector implements MembersInjector<MineViewFTarget> {
  @Override
  public void injectMembers(MineViewFTarget instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(MineViewFTarget instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
