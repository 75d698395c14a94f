/*
 * Provides GameApi from ServiceProvider.createGameService and the resolved Retrofit;
 * ServiceModule.providePrizeApi accepts this GameApi to build api2.PrizeApi.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.GameApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class GameApiFactory implements Factory<GameApi> {
  private final ServiceProvider module;
  
  private final Provider<Retrofit> provider;
  
  public GameApiFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static GameApiFactory create(ServiceProvider module, Provider<Retrofit> provider) {
    return new GameApiFactory(module, provider);
  }
  
  public static GameApi provideGameApi(ServiceProvider instance, Retrofit provider) {
    // Null from createGameService throws NullPointerException with the fixed message.
    return Preconditions.<GameApi>checkNotNull(instance.createGameService(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public GameApi get() {
    // Nothing is cached, so two get() calls make two module calls.
    return provideGameApi(this.module, this.provider.get());
  }
}
