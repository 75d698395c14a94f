/*
 * Provides SellerApi through ServiceProvider.createBusinessService with the provided Retrofit;
 * BusinessServiceFactory then wraps a SellerApi into api2.BusinessApi, so the business and seller
 * names cross over between the two layers.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.SellerApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class SellerApiFactory implements Factory<SellerApi> {
  private final ServiceProvider module;
  
  private final Provider<Retrofit> provider;
  
  public SellerApiFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static SellerApiFactory create(ServiceProvider module, Provider<Retrofit> provider) {
    return new SellerApiFactory(module, provider);
  }
  
  public static SellerApi provideSellerApi(ServiceProvider instance, Retrofit provider) {
    // A null from createBusinessService throws NullPointerException.
    return Preconditions.<SellerApi>checkNotNull(instance.createBusinessService(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public SellerApi get() {
    // Retrofit is resolved per call, with nothing cached.
    return provideSellerApi(this.module, this.provider.get());
  }
}
