package com.weldaza.winemarket.ui.game.activity;

import androidx.lifecycle.ViewModelProvider;

import d.b_2;

public final class GameRewardListDoubleActivity_MembersInjector
    implements b_2<GameRewardListDoubleActivity> {
  /**
   * Sets the factory this activity uses to build its view models.
   */
  public static void injectViewModelFactory(
      GameRewardListDoubleActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
