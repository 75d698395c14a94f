/*
 * Dagger factory that builds a new BusinessViewModel on every get. It takes a BusinessApi from
 * sessionProvider and a SchedulerProvider from apiProvider and passes them to the constructor in
 * that order.
 */
package com.weldaza.winemarket.ui.business.viewmodel;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.BusinessApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DetailPresenterFactory implements Factory<BusinessViewModel> {
  private final Provider<BusinessApi> sessionProvider;

  private final Provider<SchedulerProvider> apiProvider;

  public DetailPresenterFactory(Provider<BusinessApi> session, Provider<SchedulerProvider> api) {
    this.sessionProvider = session;
    this.apiProvider = api;
  }

  public static DetailPresenterFactory create(Provider<BusinessApi> session, Provider<SchedulerProvider> api) {
    return new DetailPresenterFactory(session, api);
  }

  @Override
  public BusinessViewModel get() {
    // The providers are resolved on each call rather than at construction, so each view model gets
    // whatever instances the providers return at that moment.
    return new BusinessViewModel(sessionProvider.get(), apiProvider.get());
  }
}
