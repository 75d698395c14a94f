/*
 * Offers one static setter that puts a view-model factory into a GameGoodDetailActivity.
 * injectMembers changes nothing, so the factory is set only when that setter is called.
 */
package com.weldaza.winemarket.ui.game.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
public final class GameGoodDetailActivity_MembersInjector
    implements MembersInjector<GameGoodDetailActivity> {
  @Override
  public void injectMembers(GameGoodDetailActivity instance) {
    // Fields are set through the static inject methods.
  }

  public static void injectViewModelFactory(
      GameGoodDetailActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
