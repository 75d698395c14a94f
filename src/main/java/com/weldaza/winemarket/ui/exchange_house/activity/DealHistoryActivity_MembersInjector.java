package com.weldaza.winemarket.ui.exchange_house.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.weldaza.winemarket.scheduler.SchedulerProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
public final class DealHistoryActivity_MembersInjector
    implements MembersInjector<DealHistoryActivity> {
  /**
   * Sets the factory the activity uses to build its view models.
   */
  public static void injectViewModelFactory(
      DealHistoryActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The SchedulerProvider is stored in the field named appComponent.
   */
  public static void injectApiService(
      DealHistoryActivity instance, SchedulerProvider appComponent) {
    instance.appComponent = appComponent;
  }

  /**
   * The injector kept here is what child fragments of this activity are injected through.
   */
  public static void injectFragmentInjector(
      DealHistoryActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
