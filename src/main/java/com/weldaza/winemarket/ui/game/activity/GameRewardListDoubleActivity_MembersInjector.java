package com.weldaza.winemarket.ui.game.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
public final class GameRewardListDoubleActivity_MembersInjector
    implements MembersInjector<GameRewardListDoubleActivity> {
  /**
   * Sets the factory this activity uses to build its view models.
   */
  public static void injectViewModelFactory(
      GameRewardListDoubleActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
