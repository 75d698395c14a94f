/*
 * Provides Kf5Api, built by ServiceProvider.createKeFuService from the provided Retrofit;
 * ServiceModule.provideKeFuApi accepts a Kf5Api to make api2.KeFuApi.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.Kf5Api;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class Kf5ApiFactory implements Factory<Kf5Api> {
  private final ServiceProvider module;
  
  private final Provider<Retrofit> provider;
  
  public Kf5ApiFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static Kf5ApiFactory create(ServiceProvider module, Provider<Retrofit> provider) {
    return new Kf5ApiFactory(module, provider);
  }
  
  public static Kf5Api provideKf5Api(ServiceProvider instance, Retrofit provider) {
    // The module method name and the returned type differ, and this pairing decides which service
    // Kf5Api gets; a null throws NullPointerException.
    return Preconditions.<Kf5Api>checkNotNull(instance.createKeFuService(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Kf5Api get() {
    // Retrofit is resolved per call.
    return provideKf5Api(this.module, this.provider.get());
  }
}
