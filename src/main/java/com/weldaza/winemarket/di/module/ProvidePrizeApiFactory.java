/*
 * Yields an api2.PrizeApi from an api.GameApi: get() takes the GameApi from the provider and runs
 * ServiceModule's providePrizeApi on it, throwing if that returns null.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api2.PrizeApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidePrizeApiFactory implements Factory<PrizeApi> {
  private final ServiceModule module;

  /**
   * The input is GameApi, not the api package's PrizeApi; that type feeds ProvideRewardApiFactory
   * instead.
   */
  private final Provider<com.weldaza.winemarket.api.GameApi> provider;

  public ProvidePrizeApiFactory(ServiceModule module,
      Provider<com.weldaza.winemarket.api.GameApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvidePrizeApiFactory create(ServiceModule module,
      Provider<com.weldaza.winemarket.api.GameApi> provider) {
    return new ProvidePrizeApiFactory(module, provider);
  }

  public static PrizeApi provideDependency(ServiceModule instance,
      com.weldaza.winemarket.api.GameApi gameApi) {
    return Preconditions.checkNotNull(instance.providePrizeApi(gameApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrizeApi get() {
    // Nothing is cached, so each call asks the provider again.
    return provideDependency(module, provider.get());
  }
}
