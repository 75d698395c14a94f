/*
 * Builds the DiscoverApi Retrofit service through ServiceProvider.createDiscoverService, resolving
 * Retrofit from the injected provider at each get() call.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.DiscoverApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class DiscoverApiFactory implements Factory<DiscoverApi> {
  private final ServiceProvider module;
  
  private final Provider<Retrofit> provider;
  
  public DiscoverApiFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  /**
   * Only stores the two arguments; neither is read until get().
   */
  public static DiscoverApiFactory create(ServiceProvider module, Provider<Retrofit> provider) {
    return new DiscoverApiFactory(module, provider);
  }
  
  public static DiscoverApi provideDiscoverApi(ServiceProvider instance, Retrofit provider) {
    // A null service fails here with NullPointerException rather than surfacing later where
    // DiscoverApi is used.
    return Preconditions.<DiscoverApi>checkNotNull(instance.createDiscoverService(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public DiscoverApi get() {
    return provideDiscoverApi(this.module, this.provider.get());
  }
}
