package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.MineApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Dagger factory for MineApi, built by createMineV4Service, while MemberApiFactory uses
 * createMineService; keep the two pairings as they stand.
 */
public final class MineApiFactory implements Factory<MineApi> {
  private final ServiceProvider module;
  
  private final Provider<Retrofit> provider;
  
  public MineApiFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static MineApiFactory create(ServiceProvider module, Provider<Retrofit> provider) {
    return new MineApiFactory(module, provider);
  }
  
  /**
   * A null from createMineV4Service throws NullPointerException here instead of reaching injection
   * sites.
   */
  public static MineApi provideMineApi(ServiceProvider instance, Retrofit provider) {
    return Preconditions.<MineApi>checkNotNull(instance.createMineV4Service(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public MineApi get() {
    return provideMineApi(this.module, this.provider.get());
  }
}
