/*
 * Builds a CategoryViewModel from a DiscoverApi and a SchedulerProvider, each drawn from its own
 * provider. create is a static shortcut for the constructor, and get does the building.
 */
package com.weldaza.winemarket.ui.discover.viewmodel;

import com.weldaza.winemarket.api.DiscoverApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

public final class WalletDetailViewModel_Factory implements dagger.internal.Factory<CategoryViewModel> {
  private final javax.inject.Provider<DiscoverApi> settingsRepositoryProvider;

  private final javax.inject.Provider<SchedulerProvider> apiServiceProvider;

  public WalletDetailViewModel_Factory(
      javax.inject.Provider<DiscoverApi> settingsRepositoryProvider,
      javax.inject.Provider<SchedulerProvider> apiServiceProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static WalletDetailViewModel_Factory create(
      javax.inject.Provider<DiscoverApi> settingsRepositoryProvider,
      javax.inject.Provider<SchedulerProvider> apiServiceProvider) {
    return new WalletDetailViewModel_Factory(settingsRepositoryProvider, apiServiceProvider);
  }

  @Override
  public CategoryViewModel get() {
    // Each call asks both providers again and returns a new CategoryViewModel, so two calls give
    // two separate instances unless the providers themselves return shared objects.
    return new CategoryViewModel(settingsRepositoryProvider.get(), apiServiceProvider.get());
  }
}
