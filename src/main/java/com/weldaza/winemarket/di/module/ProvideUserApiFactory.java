/*
 * Builds a UserApi from an api.MemberApi: get() reads the MemberApi from its provider and runs
 * ServiceModule's provideUserApi on it, rejecting a null result.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api2.UserApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideUserApiFactory implements Factory<UserApi> {
  private final ServiceModule module;

  private final Provider<com.weldaza.winemarket.api.MemberApi> provider;

  public ProvideUserApiFactory(ServiceModule module,
      Provider<com.weldaza.winemarket.api.MemberApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideUserApiFactory create(ServiceModule module,
      Provider<com.weldaza.winemarket.api.MemberApi> provider) {
    return new ProvideUserApiFactory(module, provider);
  }

  public static UserApi provideDependency(ServiceModule instance,
      com.weldaza.winemarket.api.MemberApi memberApi) {
    // checkNotNull throws NullPointerException with this message if provideUserApi returns null,
    // so get() never hands out null.
    return Preconditions.checkNotNull(instance.provideUserApi(memberApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserApi get() {
    // No caching here; each call repeats the provider lookup and the module call.
    return provideDependency(module, provider.get());
  }
}
