/*
 * Supplies an api2.PayApi by handing the api.PayApi from the provider to ServiceModule's
 * providePayApi and refusing a null result.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api2.PayApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidePayApiFactory implements Factory<PayApi> {
  private final ServiceModule module;

  /**
   * Fully qualified because the imported PayApi is the api2 type; CreatePayServiceFactory is one
   * Provider of this input type.
   */
  private final Provider<com.weldaza.winemarket.api.PayApi> provider;

  public ProvidePayApiFactory(ServiceModule module,
      Provider<com.weldaza.winemarket.api.PayApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvidePayApiFactory create(ServiceModule module,
      Provider<com.weldaza.winemarket.api.PayApi> provider) {
    return new ProvidePayApiFactory(module, provider);
  }

  public static PayApi provideDependency(ServiceModule instance,
      com.weldaza.winemarket.api.PayApi payApi) {
    return Preconditions.checkNotNull(instance.providePayApi(payApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PayApi get() {
    // Repeats the provider lookup and the providePayApi call on every get().
    return provideDependency(module, provider.get());
  }
}
