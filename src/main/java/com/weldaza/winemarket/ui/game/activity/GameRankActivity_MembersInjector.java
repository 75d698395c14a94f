package com.weldaza.winemarket.ui.game.activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
public final class GameRankActivity_MembersInjector
    implements MembersInjector<GameRankActivity> {
  /**
   * The injector kept here is what child fragments of this activity are injected through.
   */
  public static void injectFragmentInjector(
      GameRankActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
