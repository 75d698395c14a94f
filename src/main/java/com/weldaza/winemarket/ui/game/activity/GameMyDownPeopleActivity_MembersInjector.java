package com.weldaza.winemarket.ui.game.activity;

import androidx.lifecycle.ViewModelProvider;

import d.b_2;

public final class GameMyDownPeopleActivity_MembersInjector
    implements b_2<GameMyDownPeopleActivity> {
  /**
   * Sets the factory the activity uses to build its view models.
   */
  public static void injectViewModelFactory(
      GameMyDownPeopleActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
