/*
 * Injects the view-model factory into a GameRewardListActivity; the provider passed to the
 * constructor is asked for a factory on every injectMembers call.
 */
package com.weldaza.winemarket.ui.game.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;
public final class GameRewardListActivity_MembersInjector
    implements MembersInjector<GameRewardListActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public GameRewardListActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(GameRewardListActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A plain field write with no null check, usable without an instance of this injector.
   */
  public static void injectViewModelFactory(
      GameRewardListActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
