/*
 * Supplies a CommonApi on demand by handing the Retrofit from the injected provider to the
 * ServiceProvider module's createMiscService and refusing a null result.
 */
package com.weldaza.winemarket.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CreateMiscServiceFactory implements Factory<com.weldaza.winemarket.api.CommonApi> {
  private final ServiceProvider module;

  private final Provider<Retrofit> provider;

  public CreateMiscServiceFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CreateMiscServiceFactory create(ServiceProvider module,
      Provider<Retrofit> provider) {
    return new CreateMiscServiceFactory(module, provider);
  }

  /**
   * Callers can use this static path without a factory instance; a null from createMiscService
   * becomes a NullPointerException carrying the message below.
   */
  public static com.weldaza.winemarket.api.CommonApi provideRetrofitService(ServiceProvider instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.createMiscService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.weldaza.winemarket.api.CommonApi get() {
    // Nothing is cached, so every get() asks the Retrofit provider again and calls
    // createMiscService once more.
    return provideRetrofitService(module, provider.get());
  }
}
