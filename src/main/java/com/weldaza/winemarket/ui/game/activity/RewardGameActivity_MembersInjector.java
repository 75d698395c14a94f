package com.weldaza.winemarket.ui.game.activity;

import androidx.fragment.app.Fragment;

import d.b_2;

import dagger.android.c_2;

public final class RewardGameActivity_MembersInjector
    implements b_2<RewardGameActivity> {
  /**
   * The injector kept here is what child fragments of this activity are injected through.
   */
  public static void injectFragmentInjector(
      RewardGameActivity instance,
      c_2<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
