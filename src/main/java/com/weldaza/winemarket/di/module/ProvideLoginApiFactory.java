/*
 * Provides an api2.LoginApi by running ServiceModule's provideLoginApi on the api.LoginApi that
 * the provider returns, with a null result rejected.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api2.LoginApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideLoginApiFactory implements Factory<LoginApi> {
  private final ServiceModule module;

  /**
   * The input type is the api package's LoginApi; the imported LoginApi is the api2 type that
   * get() returns.
   */
  private final Provider<com.weldaza.winemarket.api.LoginApi> provider;

  public ProvideLoginApiFactory(ServiceModule module,
      Provider<com.weldaza.winemarket.api.LoginApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideLoginApiFactory create(ServiceModule module,
      Provider<com.weldaza.winemarket.api.LoginApi> provider) {
    return new ProvideLoginApiFactory(module, provider);
  }

  /**
   * Static, so the same path works without a factory instance; a null from provideLoginApi raises
   * NullPointerException with this message.
   */
  public static LoginApi provideDependency(ServiceModule instance,
      com.weldaza.winemarket.api.LoginApi loginApi) {
    return Preconditions.checkNotNull(instance.provideLoginApi(loginApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoginApi get() {
    return provideDependency(module, provider.get());
  }
}
