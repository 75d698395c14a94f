/*
 * Turns an api.VersionApi into an api2.AnnounceVersionApi: get() takes the VersionApi from its
 * provider and passes it to ServiceModule's provideAnnounceVersionApi, whose result is returned
 * only if it is not null.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api2.AnnounceVersionApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAnnounceVersionApiFactory implements Factory<AnnounceVersionApi> {
  private final ServiceModule module;

  /**
   * Any Provider of api.VersionApi fits here, for example CreateSettingServiceFactory, whose get()
   * returns that type.
   */
  private final Provider<com.weldaza.winemarket.api.VersionApi> provider;

  public ProvideAnnounceVersionApiFactory(ServiceModule module,
      Provider<com.weldaza.winemarket.api.VersionApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideAnnounceVersionApiFactory create(ServiceModule module,
      Provider<com.weldaza.winemarket.api.VersionApi> provider) {
    return new ProvideAnnounceVersionApiFactory(module, provider);
  }

  public static AnnounceVersionApi provideDependency(ServiceModule instance,
      com.weldaza.winemarket.api.VersionApi versionApi) {
    // A null from provideAnnounceVersionApi makes checkNotNull throw NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideAnnounceVersionApi(versionApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AnnounceVersionApi get() {
    return provideDependency(module, provider.get());
  }
}
