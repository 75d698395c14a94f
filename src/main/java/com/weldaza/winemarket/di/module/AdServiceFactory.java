/*
 * Builds the AdApi wrapper for Dagger: get() takes an AdvertApi from the provider and passes it to
 * ServiceModule.createAdApi, and a null result fails with NullPointerException.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.AdvertApi;
import com.weldaza.winemarket.api2.AdApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AdServiceFactory implements Factory<AdApi> {
  private final ServiceModule module;
  
  private final Provider<AdvertApi> provider;
  
  public AdServiceFactory(ServiceModule module, Provider<AdvertApi> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static AdServiceFactory create(ServiceModule module, Provider<AdvertApi> provider) {
    return new AdServiceFactory(module, provider);
  }
  
  public static AdApi provideAdApi(ServiceModule instance, AdvertApi provider) {
    return Preconditions.<AdApi>checkNotNull(instance.createAdApi(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public AdApi get() {
    // No caching here: every call resolves the provider and calls the module again, so each AdApi
    // is a new object.
    return provideAdApi(this.module, this.provider.get());
  }
}
