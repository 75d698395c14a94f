/*
 * Fills three fields of a DealHistoryActivity: a view-model factory, a SchedulerProvider, and the
 * dispatching injector for its fragments. Each comes from a provider held since construction.
 * injectMembers draws all three and writes them through static setters, and a caller may also use
 * those setters one at a time.
 */
package com.weldaza.winemarket.ui.exchange_house.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.weldaza.winemarket.scheduler.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;
import dagger.android.DispatchingAndroidInjector;
public final class DealHistoryActivity_MembersInjector
    implements MembersInjector<DealHistoryActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<SchedulerProvider> appComponentProvider;
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public DealHistoryActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<SchedulerProvider> appComponentProvider, Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appComponentProvider = appComponentProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  @Override
  public void injectMembers(DealHistoryActivity instance) {
    // The order is factory, then scheduler, then fragment injector; if a provider throws, the
    // fields after it keep their previous values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectApiService(instance, appComponentProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectViewModelFactory(
      DealHistoryActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Stores the SchedulerProvider in the activity's appComponent field.
   */
  public static void injectApiService(
      DealHistoryActivity instance, SchedulerProvider appComponent) {
    instance.appComponent = appComponent;
  }

  public static void injectFragmentInjector(
      DealHistoryActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentAndroidInjector = fragmentInjector;
  }
}
