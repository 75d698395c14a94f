/*
 * Builds an OrderApi whenever asked, pulling a Retrofit from the provider and passing it through
 * the ServiceProvider module's createOrderService, with a null check on the outcome.
 */
package com.weldaza.winemarket.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CreateOrderServiceFactory implements Factory<com.weldaza.winemarket.api.OrderApi> {
  private final ServiceProvider module;

  private final Provider<Retrofit> provider;

  public CreateOrderServiceFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CreateOrderServiceFactory create(ServiceProvider module,
      Provider<Retrofit> provider) {
    return new CreateOrderServiceFactory(module, provider);
  }

  public static com.weldaza.winemarket.api.OrderApi provideRetrofitService(ServiceProvider instance,
      Retrofit retrofit) {
    // Throws NullPointerException with the message below if createOrderService returns null, so
    // callers never receive a null OrderApi.
    return Preconditions.checkNotNull(instance.createOrderService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.weldaza.winemarket.api.OrderApi get() {
    // Each call fetches a value from the Retrofit provider again and re-runs the module method;
    // this class holds no result between calls.
    return provideRetrofitService(module, provider.get());
  }
}
