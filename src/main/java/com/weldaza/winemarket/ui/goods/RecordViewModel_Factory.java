package com.weldaza.winemarket.ui.goods;

import com.weldaza.winemarket.api.service.SafeBoxApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

/**
 * Builds a new CoinWithdrawViewModel on every get() from the SafeBoxApi and SchedulerProvider
 * providers.
 */
public final class RecordViewModel_Factory implements d.c.d_2<CoinWithdrawViewModel> {
  private final f.a.a_2<SafeBoxApi> safeBoxApiProvider;

  private final f.a.a_2<SchedulerProvider> schedulerProvider;

  public RecordViewModel_Factory(
      f.a.a_2<SafeBoxApi> safeBoxApiProvider, f.a.a_2<SchedulerProvider> schedulerProvider) {
    this.safeBoxApiProvider = safeBoxApiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static RecordViewModel_Factory create(
      f.a.a_2<SafeBoxApi> safeBoxApiProvider, f.a.a_2<SchedulerProvider> schedulerProvider) {
    return new RecordViewModel_Factory(safeBoxApiProvider, schedulerProvider);
  }

  @Override
  public CoinWithdrawViewModel get() {
    return new CoinWithdrawViewModel(safeBoxApiProvider.get(), schedulerProvider.get());
  }
}
