/*
 * Supplies a CartApi by giving the provider's Retrofit to the ServiceProvider module's
 * createShopCarService; its output type is what ProvideShopCartApiFactory expects from its own
 * provider.
 */
package com.weldaza.winemarket.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CreateShopCarServiceFactory implements Factory<com.weldaza.winemarket.api.CartApi> {
  private final ServiceProvider module;

  private final Provider<Retrofit> provider;

  public CreateShopCarServiceFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CreateShopCarServiceFactory create(ServiceProvider module,
      Provider<Retrofit> provider) {
    return new CreateShopCarServiceFactory(module, provider);
  }

  public static com.weldaza.winemarket.api.CartApi provideRetrofitService(ServiceProvider instance,
      Retrofit retrofit) {
    // Throws NullPointerException with this message if createShopCarService yields null.
    return Preconditions.checkNotNull(instance.createShopCarService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.weldaza.winemarket.api.CartApi get() {
    // The Retrofit is fetched again from the provider on every call; this class keeps no result.
    return provideRetrofitService(module, provider.get());
  }
}
