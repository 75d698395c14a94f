/*
 * Dagger Factory that makes RewardRankViewModel instances. Each one gets a RankApi and a
 * SchedulerProvider, taken from Providers.
 */
package com.weldaza.winemarket.ui.rank.viewmodel;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.RankApi;
import com.weldaza.winemarket.ui.mine.viewmodel.RewardRankViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RewardRankViewModelFactory implements Factory<RewardRankViewModel> {
  private final Provider<RankApi> apiProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public RewardRankViewModelFactory(Provider<RankApi> apiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.apiProvider = apiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Equivalent to the constructor; the Providers are stored, not asked for values.
   */
  public static RewardRankViewModelFactory create(Provider<RankApi> apiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new RewardRankViewModelFactory(apiProvider, schedulerProvider);
  }

  @Override
  public RewardRankViewModel get() {
    // Each get builds a new ViewModel with freshly resolved dependencies. Whether the RankApi or
    // the scheduler is the same object each time depends on each provider's scope.
    return new RewardRankViewModel(apiProvider.get(), schedulerProvider.get());
  }
}
