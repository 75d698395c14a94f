/*
 * Produces a PayApi from a Retrofit instance: get() pulls the Retrofit from the provider, the
 * static method runs the module's createPayService, and a null return is rejected.
 */
package com.weldaza.winemarket.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CreatePayServiceFactory implements Factory<com.weldaza.winemarket.api.PayApi> {
  private final ServiceProvider module;

  private final Provider<Retrofit> provider;

  /**
   * Stores only the module and the Retrofit provider; nothing is resolved until get() runs.
   */
  public CreatePayServiceFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CreatePayServiceFactory create(ServiceProvider module,
      Provider<Retrofit> provider) {
    return new CreatePayServiceFactory(module, provider);
  }

  /**
   * Usable without constructing the factory; a null from createPayService raises
   * NullPointerException instead of being returned.
   */
  public static com.weldaza.winemarket.api.PayApi provideRetrofitService(ServiceProvider instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.createPayService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.weldaza.winemarket.api.PayApi get() {
    return provideRetrofitService(module, provider.get());
  }
}
