/*
 * Dagger Factory that builds KeFuLoginViewModel instances. Each one gets a KeFuApi and a
 * SchedulerProvider, fetched from Providers.
 */
package com.weldaza.winemarket.ui.rank.viewmodel;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.KeFuApi;
import com.weldaza.winemarket.ui.mine.viewmodel.KeFuLoginViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class KeFuLoginViewModelFactory implements Factory<KeFuLoginViewModel> {
  private final Provider<KeFuApi> apiProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public KeFuLoginViewModelFactory(Provider<KeFuApi> apiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.apiProvider = apiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Static shortcut for the constructor; nothing is resolved until get runs.
   */
  public static KeFuLoginViewModelFactory create(Provider<KeFuApi> apiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new KeFuLoginViewModelFactory(apiProvider, schedulerProvider);
  }

  @Override
  public KeFuLoginViewModel get() {
    // Each call resolves both providers and builds a fresh ViewModel, passing the API first and
    // the scheduler second, as the constructor expects.
    return new KeFuLoginViewModel(apiProvider.get(), schedulerProvider.get());
  }
}
