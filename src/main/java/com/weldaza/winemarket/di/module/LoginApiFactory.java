/*
 * Supplies LoginApi via ServiceProvider.createLoginService and the Retrofit from its provider;
 * ServiceModule.provideLoginApi can wrap the result into api2.LoginApi.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.LoginApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LoginApiFactory implements Factory<LoginApi> {
  private final ServiceProvider module;
  
  private final Provider<Retrofit> provider;
  
  public LoginApiFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static LoginApiFactory create(ServiceProvider module, Provider<Retrofit> provider) {
    return new LoginApiFactory(module, provider);
  }
  
  public static LoginApi provideLoginApi(ServiceProvider instance, Retrofit provider) {
    // Rejects a null service with NullPointerException so injection never receives null.
    return Preconditions.<LoginApi>checkNotNull(instance.createLoginService(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public LoginApi get() {
    // Fetches Retrofit and calls the module on every get(); no instance is kept.
    return provideLoginApi(this.module, this.provider.get());
  }
}
