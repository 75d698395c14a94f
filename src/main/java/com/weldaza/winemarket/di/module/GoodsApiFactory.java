/*
 * Supplies GoodsApi, made by ServiceProvider.createGoodsService from the provided Retrofit;
 * ServiceModule.provideGoodsApi takes this type to build the api2.GoodsApi wrapper.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.GoodsApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class GoodsApiFactory implements Factory<GoodsApi> {
  private final ServiceProvider module;
  
  private final Provider<Retrofit> provider;
  
  public GoodsApiFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static GoodsApiFactory create(ServiceProvider module, Provider<Retrofit> provider) {
    return new GoodsApiFactory(module, provider);
  }
  
  public static GoodsApi provideGoodsApi(ServiceProvider instance, Retrofit provider) {
    // A null service is refused here with NullPointerException.
    return Preconditions.<GoodsApi>checkNotNull(instance.createGoodsService(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public GoodsApi get() {
    // Resolves Retrofit each time and calls the module again; whether the Retrofit is reused
    // depends on the provider passed in.
    return provideGoodsApi(this.module, this.provider.get());
  }
}
