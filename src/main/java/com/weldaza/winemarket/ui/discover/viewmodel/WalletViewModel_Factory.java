package com.weldaza.winemarket.ui.discover.viewmodel;

import com.weldaza.winemarket.api.DiscoverApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

/**
 * Builds a new ArticleListViewModel on every get() from the DiscoverApi and SchedulerProvider
 * providers.
 */
public final class WalletViewModel_Factory implements d.c.d_2<ArticleListViewModel> {
  private final f.a.a_2<DiscoverApi> formRepositoryProvider;

  private final f.a.a_2<SchedulerProvider> apiServiceProvider;

  public WalletViewModel_Factory(
      f.a.a_2<DiscoverApi> formRepositoryProvider,
      f.a.a_2<SchedulerProvider> apiServiceProvider) {
    this.formRepositoryProvider = formRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static WalletViewModel_Factory create(
      f.a.a_2<DiscoverApi> formRepositoryProvider,
      f.a.a_2<SchedulerProvider> apiServiceProvider) {
    return new WalletViewModel_Factory(formRepositoryProvider, apiServiceProvider);
  }

  @Override
  public ArticleListViewModel get() {
    // The providers are asked on each call, so whether instances are shared depends on how they
    // were bound.
    return new ArticleListViewModel(formRepositoryProvider.get(), apiServiceProvider.get());
  }
}
