/*
 * Supplies SafeBoxOutViewModel instances to dagger from a SafeBoxApi2 provider and a
 * SchedulerProvider provider; the static create does nothing beyond calling the constructor.
 */
package com.weldaza.winemarket.ui.account;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.SafeBoxApi2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CouponViewModelFactory implements Factory<SafeBoxOutViewModel> {
  private final Provider<SafeBoxApi2> repositoryProvider;

  private final Provider<SchedulerProvider> clientProvider;

  public CouponViewModelFactory(Provider<SafeBoxApi2> repositoryProvider,
      Provider<SchedulerProvider> clientProvider) {
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public SafeBoxOutViewModel get() {
    // A new view model is built on every call, with arguments passed in the api-then-scheduler
    // order its constructor expects.
    return new SafeBoxOutViewModel(repositoryProvider.get(), clientProvider.get());
  }

  public static CouponViewModelFactory create(Provider<SafeBoxApi2> repositoryProvider,
      Provider<SchedulerProvider> clientProvider) {
    return new CouponViewModelFactory(repositoryProvider, clientProvider);
  }
}
