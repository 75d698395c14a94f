/*
 * Creates the Retrofit-backed api.AddressApi for Dagger by passing the provided Retrofit to
 * ServiceProvider.createAddressService; a null from that method throws NullPointerException here.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.AddressApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class AddressApiFactory implements Factory<AddressApi> {
  private final ServiceProvider module;
  
  private final Provider<Retrofit> provider;
  
  public AddressApiFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static AddressApiFactory create(ServiceProvider module, Provider<Retrofit> provider) {
    return new AddressApiFactory(module, provider);
  }
  
  /**
   * Static, so a caller holding a Retrofit can build the service without a factory instance.
   */
  public static AddressApi provideAddressApi(ServiceProvider instance, Retrofit provider) {
    return Preconditions.<AddressApi>checkNotNull(instance.createAddressService(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public AddressApi get() {
    // Resolves Retrofit on every call; nothing is cached.
    return provideAddressApi(this.module, this.provider.get());
  }
}
