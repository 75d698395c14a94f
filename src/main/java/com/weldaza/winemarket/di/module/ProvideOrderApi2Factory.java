/*
 * Derives an OrderApi2 from an api.OrderApi: get() reads the OrderApi from its provider and passes
 * it to ServiceModule's provideOrderApi2, which must not return null.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api2.OrderApi2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideOrderApi2Factory implements Factory<OrderApi2> {
  private final ServiceModule module;

  /**
   * Any Provider of api.OrderApi fits, for example CreateOrderServiceFactory, whose get() returns
   * that type.
   */
  private final Provider<com.weldaza.winemarket.api.OrderApi> provider;

  public ProvideOrderApi2Factory(ServiceModule module,
      Provider<com.weldaza.winemarket.api.OrderApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideOrderApi2Factory create(ServiceModule module,
      Provider<com.weldaza.winemarket.api.OrderApi> provider) {
    return new ProvideOrderApi2Factory(module, provider);
  }

  public static OrderApi2 provideDependency(ServiceModule instance,
      com.weldaza.winemarket.api.OrderApi orderApi) {
    // checkNotNull throws NullPointerException with this message if provideOrderApi2 returns null.
    return Preconditions.checkNotNull(instance.provideOrderApi2(orderApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrderApi2 get() {
    return provideDependency(module, provider.get());
  }
}
