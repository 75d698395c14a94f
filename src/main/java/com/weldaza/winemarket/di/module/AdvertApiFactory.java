/*
 * Supplies the Retrofit-built AdvertApi, the input type AdServiceFactory wraps into AdApi; the
 * service comes from ServiceProvider.createAdService, whose name differs from the type name, and
 * this pairing decides what AdvertApi gets.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.AdvertApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class AdvertApiFactory implements Factory<AdvertApi> {
  private final ServiceProvider module;
  
  private final Provider<Retrofit> provider;
  
  public AdvertApiFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static AdvertApiFactory create(ServiceProvider module, Provider<Retrofit> provider) {
    return new AdvertApiFactory(module, provider);
  }
  
  public static AdvertApi provideAdvertApi(ServiceProvider instance, Retrofit provider) {
    // Null from createAdService raises NullPointerException with the fixed message instead of
    // being injected.
    return Preconditions.<AdvertApi>checkNotNull(instance.createAdService(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public AdvertApi get() {
    return provideAdvertApi(this.module, this.provider.get());
  }
}
