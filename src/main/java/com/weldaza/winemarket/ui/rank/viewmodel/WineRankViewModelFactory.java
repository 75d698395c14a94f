/*
 * Dagger Factory for WineRankViewModel. Each instance is built from a RankApi and a
 * SchedulerProvider, each held as a Provider.
 */
package com.weldaza.winemarket.ui.rank.viewmodel;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.RankApi;
import com.weldaza.winemarket.ui.mine.viewmodel.WineRankViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WineRankViewModelFactory implements Factory<WineRankViewModel> {
  private final Provider<RankApi> apiProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public WineRankViewModelFactory(Provider<RankApi> apiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.apiProvider = apiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Same as the constructor; no dependency is fetched here.
   */
  public static WineRankViewModelFactory create(Provider<RankApi> apiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new WineRankViewModelFactory(apiProvider, schedulerProvider);
  }

  @Override
  public WineRankViewModel get() {
    // Every call fetches both dependencies and returns a distinct ViewModel. Sharing of the
    // RankApi or the scheduler across calls rests on the providers' scopes.
    return new WineRankViewModel(apiProvider.get(), schedulerProvider.get());
  }
}
