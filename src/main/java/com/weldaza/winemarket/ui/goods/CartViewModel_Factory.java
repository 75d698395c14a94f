/*
 * Builds a CoinDepositViewModel from a SafeBoxApi and a SchedulerProvider, held as providers so
 * they are fetched only when get is called.
 */
package com.weldaza.winemarket.ui.goods;

import com.weldaza.winemarket.api2.SafeBoxApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

public final class CartViewModel_Factory implements dagger.internal.Factory<CoinDepositViewModel> {
  private final javax.inject.Provider<SafeBoxApi> safeBoxApiProvider;

  private final javax.inject.Provider<SchedulerProvider> schedulerProvider;

  public CartViewModel_Factory(
      javax.inject.Provider<SafeBoxApi> safeBoxApiProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider) {
    this.safeBoxApiProvider = safeBoxApiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static CartViewModel_Factory create(
      javax.inject.Provider<SafeBoxApi> safeBoxApiProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider) {
    return new CartViewModel_Factory(safeBoxApiProvider, schedulerProvider);
  }

  @Override
  public CoinDepositViewModel get() {
    // Returns a new view model on each call, passing the SafeBoxApi first and the scheduler
    // second, as the constructor expects.
    return new CoinDepositViewModel(safeBoxApiProvider.get(), schedulerProvider.get());
  }
}
