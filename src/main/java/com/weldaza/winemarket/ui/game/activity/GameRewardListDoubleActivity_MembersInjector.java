/*
 * Gives a GameRewardListDoubleActivity its view-model factory, drawn from the provider stored at
 * construction whenever injectMembers is called.
 */
package com.weldaza.winemarket.ui.game.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;
public final class GameRewardListDoubleActivity_MembersInjector
    implements MembersInjector<GameRewardListDoubleActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public GameRewardListDoubleActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(GameRewardListDoubleActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Sets viewModelFactory straight on the activity, so it can be called with a ready factory and
   * no provider.
   */
  public static void injectViewModelFactory(
      GameRewardListDoubleActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
