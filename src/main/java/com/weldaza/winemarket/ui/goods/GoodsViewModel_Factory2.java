/*
 * Creates RewardViewModel instances from a PrizeApi and a SchedulerProvider; create wraps the
 * constructor, and get does the work.
 */
package com.weldaza.winemarket.ui.goods;

import com.weldaza.winemarket.api2.PrizeApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

public final class GoodsViewModel_Factory2 implements dagger.internal.Factory<RewardViewModel> {
  private final javax.inject.Provider<PrizeApi> prizeApiProvider;

  private final javax.inject.Provider<SchedulerProvider> schedulerProvider;

  public GoodsViewModel_Factory2(
      javax.inject.Provider<PrizeApi> prizeApiProvider,
      javax.inject.Provider<SchedulerProvider> schedulerProvider) {
    this.prizeApiProvider = prizeApiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static GoodsViewModel_Factory2 create(
      javax.inject.Provider<PrizeApi> prizeApiProvider,
      javax.inject.Provider<SchedulerProvider> schedulerProvider) {
    return new GoodsViewModel_Factory2(prizeApiProvider, schedulerProvider);
  }

  @Override
  public RewardViewModel get() {
    // Both providers are read on every call, so each RewardViewModel gets whatever values they
    // return at that moment.
    return new RewardViewModel(prizeApiProvider.get(), schedulerProvider.get());
  }
}
