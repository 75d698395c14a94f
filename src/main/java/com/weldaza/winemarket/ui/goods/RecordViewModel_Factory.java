/*
 * Produces a CoinWithdrawViewModel from a SafeBoxApi and a SchedulerProvider, which the
 * constructor and create keep as providers until get is called.
 */
package com.weldaza.winemarket.ui.goods;

import com.weldaza.winemarket.api2.SafeBoxApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

public final class RecordViewModel_Factory implements dagger.internal.Factory<CoinWithdrawViewModel> {
  private final javax.inject.Provider<SafeBoxApi> safeBoxApiProvider;

  private final javax.inject.Provider<SchedulerProvider> schedulerProvider;

  public RecordViewModel_Factory(
      javax.inject.Provider<SafeBoxApi> safeBoxApiProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider) {
    this.safeBoxApiProvider = safeBoxApiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static RecordViewModel_Factory create(
      javax.inject.Provider<SafeBoxApi> safeBoxApiProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider) {
    return new RecordViewModel_Factory(safeBoxApiProvider, schedulerProvider);
  }

  @Override
  public CoinWithdrawViewModel get() {
    // Each call returns a fresh view model and reads both providers anew.
    return new CoinWithdrawViewModel(safeBoxApiProvider.get(), schedulerProvider.get());
  }
}
