/*
 * Builds an ArticleListViewModel from a DiscoverApi and a SchedulerProvider; the constructor and
 * the static create method both just store the two providers.
 */
package com.weldaza.winemarket.ui.discover.viewmodel;

import com.weldaza.winemarket.api.DiscoverApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

public final class WalletViewModel_Factory implements dagger.internal.Factory<ArticleListViewModel> {
  private final javax.inject.Provider<DiscoverApi> formRepositoryProvider;

  private final javax.inject.Provider<SchedulerProvider> apiServiceProvider;

  public WalletViewModel_Factory(
      javax.inject.Provider<DiscoverApi> formRepositoryProvider,
      javax.inject.Provider<SchedulerProvider> apiServiceProvider) {
    this.formRepositoryProvider = formRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static WalletViewModel_Factory create(
      javax.inject.Provider<DiscoverApi> formRepositoryProvider,
      javax.inject.Provider<SchedulerProvider> apiServiceProvider) {
    return new WalletViewModel_Factory(formRepositoryProvider, apiServiceProvider);
  }

  @Override
  public ArticleListViewModel get() {
    // The DiscoverApi is passed first and the scheduler second, matching the view-model
    // constructor's order; a new instance is made on every get call.
    return new ArticleListViewModel(formRepositoryProvider.get(), apiServiceProvider.get());
  }
}
