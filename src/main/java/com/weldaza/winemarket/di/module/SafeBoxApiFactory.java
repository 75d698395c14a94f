/*
 * Provides SafeBoxApi by handing the provided Retrofit to
 * ServiceProvider.createGameSafeBoxService; the module method name differs from the type, and this
 * pairing decides which service SafeBoxApi gets.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.SafeBoxApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class SafeBoxApiFactory implements Factory<SafeBoxApi> {
  private final ServiceProvider module;
  
  private final Provider<Retrofit> provider;
  
  public SafeBoxApiFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static SafeBoxApiFactory create(ServiceProvider module, Provider<Retrofit> provider) {
    return new SafeBoxApiFactory(module, provider);
  }
  
  public static SafeBoxApi provideSafeBoxApi(ServiceProvider instance, Retrofit provider) {
    // Null from createGameSafeBoxService throws NullPointerException instead of being injected.
    return Preconditions.<SafeBoxApi>checkNotNull(instance.createGameSafeBoxService(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public SafeBoxApi get() {
    // Resolves Retrofit on each call; no instance is kept.
    return provideSafeBoxApi(this.module, this.provider.get());
  }
}
