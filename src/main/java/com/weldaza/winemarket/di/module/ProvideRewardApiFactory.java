/*
 * Gives an api2.RewardApi: get() reads an api.PrizeApi from its provider and passes it to
 * ServiceModule's provideRewardApi, whose result is returned only if it is not null.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api2.RewardApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideRewardApiFactory implements Factory<RewardApi> {
  private final ServiceModule module;

  /**
   * Any Provider of api.PrizeApi fits, such as CreateRewardServiceFactory, whose get() returns
   * that type.
   */
  private final Provider<com.weldaza.winemarket.api.PrizeApi> provider;

  public ProvideRewardApiFactory(ServiceModule module,
      Provider<com.weldaza.winemarket.api.PrizeApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideRewardApiFactory create(ServiceModule module,
      Provider<com.weldaza.winemarket.api.PrizeApi> provider) {
    return new ProvideRewardApiFactory(module, provider);
  }

  public static RewardApi provideDependency(ServiceModule instance,
      com.weldaza.winemarket.api.PrizeApi prizeApi) {
    // A null from provideRewardApi makes checkNotNull throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideRewardApi(prizeApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RewardApi get() {
    return provideDependency(module, provider.get());
  }
}
