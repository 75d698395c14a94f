/*
 * Turns the Retrofit-level SellerApi into the api2.BusinessApi wrapper via
 * ServiceModule.createBusinessApi; the input type matches what SellerApiFactory supplies through
 * ServiceProvider.createBusinessService.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.SellerApi;
import com.weldaza.winemarket.api2.BusinessApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BusinessServiceFactory implements Factory<BusinessApi> {
  private final ServiceModule module;
  
  private final Provider<SellerApi> provider;
  
  public BusinessServiceFactory(ServiceModule module, Provider<SellerApi> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static BusinessServiceFactory create(ServiceModule module, Provider<SellerApi> provider) {
    return new BusinessServiceFactory(module, provider);
  }
  
  /**
   * The SellerApi argument must already be resolved; a null BusinessApi from the module throws
   * NullPointerException.
   */
  public static BusinessApi provideBusinessApi(ServiceModule instance, SellerApi provider) {
    return Preconditions.<BusinessApi>checkNotNull(instance.createBusinessApi(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public BusinessApi get() {
    // Each get() builds a new wrapper.
    return provideBusinessApi(this.module, this.provider.get());
  }
}
