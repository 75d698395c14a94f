package com.weldaza.winemarket.ui.game.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
public final class GameMyDownPeopleActivity_MembersInjector
    implements MembersInjector<GameMyDownPeopleActivity> {
  /**
   * Sets the factory the activity uses to build its view models.
   */
  public static void injectViewModelFactory(
      GameMyDownPeopleActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
