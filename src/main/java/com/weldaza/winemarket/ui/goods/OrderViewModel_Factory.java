/*
 * Builds a SafeBoxRecordViewModel from three dependencies: a SafeBoxApi, a SchedulerProvider and a
 * SafeBoxRecordDao. Each is kept as a provider and resolved only inside get. The static create
 * method just forwards the three providers to the constructor.
 */
package com.weldaza.winemarket.ui.goods;

import com.weldaza.winemarket.api2.SafeBoxApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.database.SafeBoxRecordDao;

public final class OrderViewModel_Factory implements dagger.internal.Factory<SafeBoxRecordViewModel> {
  private final javax.inject.Provider<SafeBoxApi> safeBoxApiProvider;

  private final javax.inject.Provider<SchedulerProvider> schedulerProvider;

  private final javax.inject.Provider<SafeBoxRecordDao> safeBoxRecordDaoProvider;

  public OrderViewModel_Factory(
      javax.inject.Provider<SafeBoxApi> safeBoxApiProvider,
      javax.inject.Provider<SchedulerProvider> schedulerProvider,
      javax.inject.Provider<SafeBoxRecordDao> safeBoxRecordDaoProvider) {
    this.safeBoxApiProvider = safeBoxApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.safeBoxRecordDaoProvider = safeBoxRecordDaoProvider;
  }

  public static OrderViewModel_Factory create(
      javax.inject.Provider<SafeBoxApi> safeBoxApiProvider,
      javax.inject.Provider<SchedulerProvider> schedulerProvider,
      javax.inject.Provider<SafeBoxRecordDao> safeBoxRecordDaoProvider) {
    return new OrderViewModel_Factory(
        safeBoxApiProvider, schedulerProvider, safeBoxRecordDaoProvider);
  }

  @Override
  public SafeBoxRecordViewModel get() {
    // The arguments go in the order API, scheduler, DAO; every call builds a new view model and
    // fetches all three dependencies again.
    return new SafeBoxRecordViewModel(
        safeBoxApiProvider.get(), schedulerProvider.get(), safeBoxRecordDaoProvider.get());
  }
}
