/*
 * Supplies SafeBoxMainViewModel instances to dagger from a SafeBoxApi2 provider and a
 * SchedulerProvider provider; the static create just forwards to the constructor.
 */
package com.weldaza.winemarket.ui.account;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.SafeBoxApi2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderViewModelFactory implements Factory<SafeBoxMainViewModel> {
  private final Provider<SafeBoxApi2> repositoryProvider;

  private final Provider<SchedulerProvider> clientProvider;

  public OrderViewModelFactory(Provider<SafeBoxApi2> repositoryProvider,
      Provider<SchedulerProvider> clientProvider) {
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public SafeBoxMainViewModel get() {
    // Nothing is cached here, so two calls yield two distinct view models, each built from
    // whatever the providers return at that moment.
    return new SafeBoxMainViewModel(repositoryProvider.get(), clientProvider.get());
  }

  public static OrderViewModelFactory create(Provider<SafeBoxApi2> repositoryProvider,
      Provider<SchedulerProvider> clientProvider) {
    return new OrderViewModelFactory(repositoryProvider, clientProvider);
  }
}
