/*
 * Dagger Factory for WineCoinHistoryViewModel. Each instance is built from a RankApi and a
 * SchedulerProvider, each supplied through a Provider.
 */
package com.weldaza.winemarket.ui.rank.viewmodel;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.RankApi;
import com.weldaza.winemarket.ui.mine.viewmodel.WineCoinHistoryViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WineCoinHistoryViewModelFactory implements Factory<WineCoinHistoryViewModel> {
  private final Provider<RankApi> apiProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public WineCoinHistoryViewModelFactory(Provider<RankApi> apiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.apiProvider = apiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Only wraps the constructor; the dependencies are looked up later, inside get.
   */
  public static WineCoinHistoryViewModelFactory create(Provider<RankApi> apiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new WineCoinHistoryViewModelFactory(apiProvider, schedulerProvider);
  }

  @Override
  public WineCoinHistoryViewModel get() {
    // A new ViewModel is built on every call. Each provider is asked for its value at that moment,
    // with the API passed first and the scheduler second.
    return new WineCoinHistoryViewModel(apiProvider.get(), schedulerProvider.get());
  }
}
