/*
 * Supplies SafeBoxInViewModel instances to dagger by pairing a SafeBoxApi2 provider with a
 * SchedulerProvider provider; create is a static shortcut for the constructor.
 */
package com.weldaza.winemarket.ui.account;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.SafeBoxApi2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountViewModelFactory implements Factory<SafeBoxInViewModel> {
  private final Provider<SafeBoxApi2> repositoryProvider;

  private final Provider<SchedulerProvider> clientProvider;

  public AccountViewModelFactory(Provider<SafeBoxApi2> repositoryProvider,
      Provider<SchedulerProvider> clientProvider) {
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public SafeBoxInViewModel get() {
    // Each get builds a new view model and asks both providers once, so any sharing of the api or
    // scheduler depends only on how those providers are scoped.
    return new SafeBoxInViewModel(repositoryProvider.get(), clientProvider.get());
  }

  public static AccountViewModelFactory create(Provider<SafeBoxApi2> repositoryProvider,
      Provider<SchedulerProvider> clientProvider) {
    return new AccountViewModelFactory(repositoryProvider, clientProvider);
  }
}
