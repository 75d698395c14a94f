/*
 * Hands out a VersionApi by running the ServiceProvider module's createSettingService on the
 * Retrofit taken from the provider; ProvideAnnounceVersionApiFactory takes a Provider of this same
 * VersionApi type.
 */
package com.weldaza.winemarket.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CreateSettingServiceFactory implements Factory<com.weldaza.winemarket.api.VersionApi> {
  private final ServiceProvider module;

  private final Provider<Retrofit> provider;

  public CreateSettingServiceFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CreateSettingServiceFactory create(ServiceProvider module,
      Provider<Retrofit> provider) {
    return new CreateSettingServiceFactory(module, provider);
  }

  public static com.weldaza.winemarket.api.VersionApi provideRetrofitService(
      ServiceProvider instance, Retrofit retrofit) {
    // A null from createSettingService is never passed on; checkNotNull throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.createSettingService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.weldaza.winemarket.api.VersionApi get() {
    // Each get() repeats the provider lookup and the module call.
    return provideRetrofitService(module, provider.get());
  }
}
