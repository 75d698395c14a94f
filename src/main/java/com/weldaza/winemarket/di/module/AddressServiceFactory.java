/*
 * Wraps the Retrofit-level api.AddressApi in the api2.AddressApi type through
 * ServiceModule.createAddressApi; the source interface is written with its full package because
 * the simple name AddressApi is taken by the api2 import.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api2.AddressApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AddressServiceFactory implements Factory<AddressApi> {
  private final ServiceModule module;
  
  private final Provider<com.weldaza.winemarket.api.AddressApi> provider;
  
  public AddressServiceFactory(ServiceModule module, Provider<com.weldaza.winemarket.api.AddressApi> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static AddressServiceFactory create(ServiceModule module, Provider<com.weldaza.winemarket.api.AddressApi> provider) {
    return new AddressServiceFactory(module, provider);
  }
  
  /**
   * The parameter is the api interface and the return is the api2 wrapper; a null wrapper throws
   * NullPointerException.
   */
  public static AddressApi provideAddressApi(ServiceModule instance, com.weldaza.winemarket.api.AddressApi provider) {
    return Preconditions.<AddressApi>checkNotNull(instance.createAddressApi(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public AddressApi get() {
    return provideAddressApi(this.module, this.provider.get());
  }
}
