/*
 * Supplies a GameRankActivity with the dispatching injector for its fragments, fetched from the
 * stored provider each time injectMembers runs and written through the static setter.
 */
package com.weldaza.winemarket.ui.game.activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;
public final class GameRankActivity_MembersInjector
    implements MembersInjector<GameRankActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public GameRankActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  @Override
  public void injectMembers(GameRankActivity instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  /**
   * Assigns fragmentAndroidInjector directly, replacing any earlier value.
   */
  public static void injectFragmentInjector(
      GameRankActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentAndroidInjector = fragmentInjector;
  }
}
