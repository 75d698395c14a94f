package com.weldaza.winemarket.ui.discover.viewmodel;

import com.weldaza.winemarket.api.DiscoverApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

/**
 * Builds a new CategoryViewModel on every get() from the DiscoverApi and SchedulerProvider
 * providers.
 */
public final class WalletDetailViewModel_Factory implements d.c.d_2<CategoryViewModel> {
  private final f.a.a_2<DiscoverApi> settingsRepositoryProvider;

  private final f.a.a_2<SchedulerProvider> apiServiceProvider;

  public WalletDetailViewModel_Factory(
      f.a.a_2<DiscoverApi> settingsRepositoryProvider,
      f.a.a_2<SchedulerProvider> apiServiceProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static WalletDetailViewModel_Factory create(
      f.a.a_2<DiscoverApi> settingsRepositoryProvider,
      f.a.a_2<SchedulerProvider> apiServiceProvider) {
    return new WalletDetailViewModel_Factory(settingsRepositoryProvider, apiServiceProvider);
  }

  @Override
  public CategoryViewModel get() {
    // Argument order must match the CategoryViewModel constructor: the API first, then the
    // scheduler.
    return new CategoryViewModel(settingsRepositoryProvider.get(), apiServiceProvider.get());
  }
}
