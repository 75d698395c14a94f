/*
 * Creates a SafeBoxApi2 on each request by feeding the Retrofit from the provider into the
 * ServiceProvider module's createSafeBoxService and rejecting a null answer.
 */
package com.weldaza.winemarket.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CreateSafeBoxServiceFactory implements Factory<com.weldaza.winemarket.api.SafeBoxApi2> {
  private final ServiceProvider module;

  private final Provider<Retrofit> provider;

  public CreateSafeBoxServiceFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CreateSafeBoxServiceFactory create(ServiceProvider module,
      Provider<Retrofit> provider) {
    return new CreateSafeBoxServiceFactory(module, provider);
  }

  /**
   * Static, so the same creation path runs with any module instance and Retrofit; a null from
   * createSafeBoxService turns into a NullPointerException.
   */
  public static com.weldaza.winemarket.api.SafeBoxApi2 provideRetrofitService(
      ServiceProvider instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.createSafeBoxService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.weldaza.winemarket.api.SafeBoxApi2 get() {
    // The provider is read only here, at call time, never in the constructor.
    return provideRetrofitService(module, provider.get());
  }
}
