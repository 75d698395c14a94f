/*
 * Makes GameMoneyViewModel objects from a SafeBoxApi and a SchedulerProvider; the constructor
 * stores the providers, and create offers the same setup as a static call.
 */
package com.weldaza.winemarket.ui.goods;

import com.weldaza.winemarket.api2.SafeBoxApi;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

public final class SearchViewModel_Factory implements dagger.internal.Factory<GameMoneyViewModel> {
  private final javax.inject.Provider<SafeBoxApi> safeBoxApiProvider;

  private final javax.inject.Provider<SchedulerProvider> schedulerProvider;

  public SearchViewModel_Factory(
      javax.inject.Provider<SafeBoxApi> safeBoxApiProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider) {
    this.safeBoxApiProvider = safeBoxApiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static SearchViewModel_Factory create(
      javax.inject.Provider<SafeBoxApi> safeBoxApiProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider) {
    return new SearchViewModel_Factory(safeBoxApiProvider, schedulerProvider);
  }

  @Override
  public GameMoneyViewModel get() {
    // Resolves both providers on each call and passes the API before the scheduler, so no
    // GameMoneyViewModel is shared between calls.
    return new GameMoneyViewModel(safeBoxApiProvider.get(), schedulerProvider.get());
  }
}
