/*
 * Provides a ShopCartApi by passing the api.CartApi from the provider to ServiceModule's
 * provideShopCartApi and returning the result only when it is not null.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api2.ShopCartApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideShopCartApiFactory implements Factory<ShopCartApi> {
  private final ServiceModule module;

  /**
   * Any Provider of api.CartApi fits, for example CreateShopCarServiceFactory, whose get() returns
   * that type.
   */
  private final Provider<com.weldaza.winemarket.api.CartApi> provider;

  public ProvideShopCartApiFactory(ServiceModule module,
      Provider<com.weldaza.winemarket.api.CartApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideShopCartApiFactory create(ServiceModule module,
      Provider<com.weldaza.winemarket.api.CartApi> provider) {
    return new ProvideShopCartApiFactory(module, provider);
  }

  public static ShopCartApi provideDependency(ServiceModule instance,
      com.weldaza.winemarket.api.CartApi cartApi) {
    return Preconditions.checkNotNull(instance.provideShopCartApi(cartApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ShopCartApi get() {
    // Each call reads the provider and calls provideShopCartApi again; no instance is held.
    return provideDependency(module, provider.get());
  }
}
