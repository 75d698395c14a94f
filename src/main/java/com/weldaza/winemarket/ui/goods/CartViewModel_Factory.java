package com.weldaza.winemarket.ui.goods;

import com.weldaza.winemarket.api.service.SafeBoxApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

/**
 * Builds a new CoinDepositViewModel on every get() from the SafeBoxApi and SchedulerProvider
 * providers.
 */
public final class CartViewModel_Factory implements d.c.d_2<CoinDepositViewModel> {
  private final f.a.a_2<SafeBoxApi> safeBoxApiProvider;

  private final f.a.a_2<SchedulerProvider> schedulerProvider;

  public CartViewModel_Factory(
      f.a.a_2<SafeBoxApi> safeBoxApiProvider, f.a.a_2<SchedulerProvider> schedulerProvider) {
    this.safeBoxApiProvider = safeBoxApiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static CartViewModel_Factory create(
      f.a.a_2<SafeBoxApi> safeBoxApiProvider, f.a.a_2<SchedulerProvider> schedulerProvider) {
    return new CartViewModel_Factory(safeBoxApiProvider, schedulerProvider);
  }

  @Override
  public CoinDepositViewModel get() {
    return new CoinDepositViewModel(safeBoxApiProvider.get(), schedulerProvider.get());
  }
}
