/*
 * Builds a KeFuApi from an api.Kf5Api: get() pulls the Kf5Api from the provider, hands it to
 * ServiceModule's provideKeFuApi and returns the result unless it is null.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api2.KeFuApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideKeFuApiFactory implements Factory<KeFuApi> {
  private final ServiceModule module;

  private final Provider<com.weldaza.winemarket.api.Kf5Api> provider;

  public ProvideKeFuApiFactory(ServiceModule module,
      Provider<com.weldaza.winemarket.api.Kf5Api> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideKeFuApiFactory create(ServiceModule module,
      Provider<com.weldaza.winemarket.api.Kf5Api> provider) {
    return new ProvideKeFuApiFactory(module, provider);
  }

  public static KeFuApi provideDependency(ServiceModule instance,
      com.weldaza.winemarket.api.Kf5Api kf5Api) {
    // A null from provideKeFuApi makes checkNotNull throw NullPointerException with this message
    // rather than returning null.
    return Preconditions.checkNotNull(instance.provideKeFuApi(kf5Api), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public KeFuApi get() {
    // Nothing is stored, so each call repeats both steps.
    return provideDependency(module, provider.get());
  }
}
