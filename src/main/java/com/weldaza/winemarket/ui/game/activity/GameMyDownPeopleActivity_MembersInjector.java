/*
 * Holds no providers, so the only way to give a GameMyDownPeopleActivity its view-model factory
 * here is the static setter; injectMembers leaves the activity untouched.
 */
package com.weldaza.winemarket.ui.game.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
public final class GameMyDownPeopleActivity_MembersInjector
    implements MembersInjector<GameMyDownPeopleActivity> {
  @Override
  public void injectMembers(GameMyDownPeopleActivity instance) {
    // Fields are set through the static inject methods.
  }

  public static void injectViewModelFactory(
      GameMyDownPeopleActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
