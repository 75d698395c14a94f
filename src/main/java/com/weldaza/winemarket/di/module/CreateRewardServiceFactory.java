/*
 * Yields an api.PrizeApi by calling the ServiceProvider module's createRewardService with the
 * Retrofit that the provider hands back, failing on null.
 */
package com.weldaza.winemarket.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CreateRewardServiceFactory implements Factory<com.weldaza.winemarket.api.PrizeApi> {
  private final ServiceProvider module;

  private final Provider<Retrofit> provider;

  public CreateRewardServiceFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CreateRewardServiceFactory create(ServiceProvider module,
      Provider<Retrofit> provider) {
    return new CreateRewardServiceFactory(module, provider);
  }

  public static com.weldaza.winemarket.api.PrizeApi provideRetrofitService(ServiceProvider instance,
      Retrofit retrofit) {
    // createRewardService returns the api package's PrizeApi type; a null result makes
    // checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createRewardService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.weldaza.winemarket.api.PrizeApi get() {
    // No caching: two get() calls mean two provider lookups and two createRewardService calls.
    return provideRetrofitService(module, provider.get());
  }
}
