/*
 * Supplies RewardViewModel instances to dagger from a RewardApi provider and a SchedulerProvider
 * provider; the static create simply calls the constructor.
 */
package com.weldaza.winemarket.ui.reward;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.RewardApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WalletActivityFactory implements Factory<RewardViewModel> {
  private final Provider<RewardApi> repositoryProvider;

  private final Provider<SchedulerProvider> clientProvider;

  public WalletActivityFactory(Provider<RewardApi> repositoryProvider,
      Provider<SchedulerProvider> clientProvider) {
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public RewardViewModel get() {
    // Each call asks both providers once and returns a new view model, with the api passed before
    // the scheduler as its constructor requires.
    return new RewardViewModel(repositoryProvider.get(), clientProvider.get());
  }

  public static WalletActivityFactory create(Provider<RewardApi> repositoryProvider,
      Provider<SchedulerProvider> clientProvider) {
    return new WalletActivityFactory(repositoryProvider, clientProvider);
  }
}
