package com.weldaza.winemarket.ui.goods;

import com.weldaza.winemarket.api.service.SafeBoxApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.database.SafeBoxRecordDao;

/**
 * Builds a new SafeBoxRecordViewModel on every get() from the SafeBoxApi, the scheduler and the
 * record DAO.
 */
public final class OrderViewModel_Factory implements d.c.d_2<SafeBoxRecordViewModel> {
  private final f.a.a_2<SafeBoxApi> safeBoxApiProvider;

  private final f.a.a_2<SchedulerProvider> schedulerProvider;

  private final f.a.a_2<SafeBoxRecordDao> safeBoxRecordDaoProvider;

  public OrderViewModel_Factory(
      f.a.a_2<SafeBoxApi> safeBoxApiProvider,
      f.a.a_2<SchedulerProvider> schedulerProvider,
      f.a.a_2<SafeBoxRecordDao> safeBoxRecordDaoProvider) {
    this.safeBoxApiProvider = safeBoxApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.safeBoxRecordDaoProvider = safeBoxRecordDaoProvider;
  }

  public static OrderViewModel_Factory create(
      f.a.a_2<SafeBoxApi> safeBoxApiProvider,
      f.a.a_2<SchedulerProvider> schedulerProvider,
      f.a.a_2<SafeBoxRecordDao> safeBoxRecordDaoProvider) {
    return new OrderViewModel_Factory(
        safeBoxApiProvider, schedulerProvider, safeBoxRecordDaoProvider);
  }

  @Override
  public SafeBoxRecordViewModel get() {
    // Argument order must match the SafeBoxRecordViewModel constructor: API, scheduler, then DAO.
    return new SafeBoxRecordViewModel(
        safeBoxApiProvider.get(), schedulerProvider.get(), safeBoxRecordDaoProvider.get());
  }
}
