/*
 * Has two static setters, one for a GameSafeBoxActivity's view-model factory and one for its
 * fragment injector. injectMembers sets neither, and there are no providers, so each field stays
 * unset until its own setter is called.
 */
package com.weldaza.winemarket.ui.game.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
public final class GameSafeBoxActivity_MembersInjector
    implements MembersInjector<GameSafeBoxActivity> {
  @Override
  public void injectMembers(GameSafeBoxActivity instance) {
    // Fields are set through the static inject methods.
  }

  public static void injectViewModelFactory(
      GameSafeBoxActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFragmentInjector(
      GameSafeBoxActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentAndroidInjector) {
    instance.fragmentAndroidInjector = fragmentAndroidInjector;
  }
}
