package com.weldaza.winemarket.ui.discover.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import d.b_2;

import dagger.android.c_2;

public final class DiscoverRootActivity_MembersInjector
    implements b_2<DiscoverRootActivity> {
  /**
   * Sets the factory the activity uses to build its view models.
   */
  public static void injectViewModelFactory(
      DiscoverRootActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The injector kept here is what child fragments of this activity are injected through.
   */
  public static void injectFragmentInjector(
      DiscoverRootActivity instance,
      c_2<Fragment> fragmentInjector) {
    instance.fragmentAndroidInjector = fragmentInjector;
  }
}
