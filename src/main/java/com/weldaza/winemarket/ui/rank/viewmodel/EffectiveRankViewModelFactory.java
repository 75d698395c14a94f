/*
 * Dagger Factory that builds EffectiveRankViewModel instances. Each one gets a RankApi and a
 * SchedulerProvider, each pulled from its own Provider.
 */
package com.weldaza.winemarket.ui.rank.viewmodel;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.RankApi;
import com.weldaza.winemarket.ui.mine.viewmodel.EffectiveRankViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EffectiveRankViewModelFactory implements Factory<EffectiveRankViewModel> {
  private final Provider<RankApi> apiProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public EffectiveRankViewModelFactory(Provider<RankApi> apiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.apiProvider = apiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Same as calling the constructor; it keeps the Providers themselves, not their current values.
   */
  public static EffectiveRankViewModelFactory create(Provider<RankApi> apiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new EffectiveRankViewModelFactory(apiProvider, schedulerProvider);
  }

  @Override
  public EffectiveRankViewModel get() {
    // Both providers are asked on each call, so every get returns a new ViewModel. A provider's
    // scope decides whether its dependency is shared across ViewModels.
    return new EffectiveRankViewModel(apiProvider.get(), schedulerProvider.get());
  }
}
