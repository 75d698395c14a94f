/*
 * Dagger MembersInjector for AboutActivity. Its static setter places a ViewModelProvider.Factory
 * into the activity.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class AboutActivityInjector implements MembersInjector<AboutActivity> {
  @Override
  public void injectMembers(AboutActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(AboutActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct assignment, so the field must be reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
