package com.weldaza.winemarket.ui.goods;

import com.weldaza.winemarket.api2.PrizeApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

/**
 * Builds a new RewardViewModel on every get() from the PrizeApi and SchedulerProvider providers.
 */
public final class GoodsViewModel_Factory2 implements d.c.d_2<RewardViewModel> {
  private final f.a.a_2<PrizeApi> prizeApiProvider;

  private final f.a.a_2<SchedulerProvider> schedulerProvider;

  public GoodsViewModel_Factory2(
      f.a.a_2<PrizeApi> prizeApiProvider,
      f.a.a_2<SchedulerProvider> schedulerProvider) {
    this.prizeApiProvider = prizeApiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static GoodsViewModel_Factory2 create(
      f.a.a_2<PrizeApi> prizeApiProvider,
      f.a.a_2<SchedulerProvider> schedulerProvider) {
    return new GoodsViewModel_Factory2(prizeApiProvider, schedulerProvider);
  }

  @Override
  public RewardViewModel get() {
    return new RewardViewModel(prizeApiProvider.get(), schedulerProvider.get());
  }
}
