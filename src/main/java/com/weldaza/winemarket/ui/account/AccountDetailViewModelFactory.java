/*
 * Builds a SafeBoxLogViewModel for dagger from three providers: a SafeBoxApi2, a SchedulerProvider
 * and a SafeBoxRecordDao. Dagger either constructs this factory directly or through the static
 * create shortcut, then calls get whenever it needs a view model.
 */
package com.weldaza.winemarket.ui.account;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.SafeBoxApi2;
import com.weldaza.winemarket.database.SafeBoxRecordDao;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountDetailViewModelFactory implements Factory<SafeBoxLogViewModel> {
  private final Provider<SafeBoxApi2> repositoryProvider;

  private final Provider<SchedulerProvider> clientProvider;

  private final Provider<SafeBoxRecordDao> databaseProvider;

  public AccountDetailViewModelFactory(Provider<SafeBoxApi2> repositoryProvider,
      Provider<SchedulerProvider> clientProvider, Provider<SafeBoxRecordDao> databaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SafeBoxLogViewModel get() {
    // Every call asks each provider once and returns a brand new view model. The arguments must
    // stay in the constructor's order of api, scheduler, dao.
    return new SafeBoxLogViewModel(repositoryProvider.get(), clientProvider.get(), databaseProvider.get());
  }

  public static AccountDetailViewModelFactory create(Provider<SafeBoxApi2> repositoryProvider,
      Provider<SchedulerProvider> clientProvider, Provider<SafeBoxRecordDao> databaseProvider) {
    return new AccountDetailViewModelFactory(repositoryProvider, clientProvider, databaseProvider);
  }
}
