package com.weldaza.winemarket.ui.goods;

import com.weldaza.winemarket.api.service.SafeBoxApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

/**
 * Builds a new GameMoneyViewModel on every get() from the SafeBoxApi and SchedulerProvider
 * providers.
 */
public final class SearchViewModel_Factory implements d.c.d_2<GameMoneyViewModel> {
  private final f.a.a_2<SafeBoxApi> safeBoxApiProvider;

  private final f.a.a_2<SchedulerProvider> schedulerProvider;

  public SearchViewModel_Factory(
      f.a.a_2<SafeBoxApi> safeBoxApiProvider, f.a.a_2<SchedulerProvider> schedulerProvider) {
    this.safeBoxApiProvider = safeBoxApiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static SearchViewModel_Factory create(
      f.a.a_2<SafeBoxApi> safeBoxApiProvider, f.a.a_2<SchedulerProvider> schedulerProvider) {
    return new SearchViewModel_Factory(safeBoxApiProvider, schedulerProvider);
  }

  @Override
  public GameMoneyViewModel get() {
    return new GameMoneyViewModel(safeBoxApiProvider.get(), schedulerProvider.get());
  }
}
