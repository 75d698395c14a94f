/*
 * Provides MemberApi by calling ServiceProvider.createMineService with the provided Retrofit,
 * while MineApiFactory uses createMineV4Service for MineApi; keep the two pairings apart.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.MemberApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MemberApiFactory implements Factory<MemberApi> {
  private final ServiceProvider module;
  
  private final Provider<Retrofit> provider;
  
  public MemberApiFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static MemberApiFactory create(ServiceProvider module, Provider<Retrofit> provider) {
    return new MemberApiFactory(module, provider);
  }
  
  public static MemberApi provideMemberApi(ServiceProvider instance, Retrofit provider) {
    // A null from createMineService throws NullPointerException here.
    return Preconditions.<MemberApi>checkNotNull(instance.createMineService(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public MemberApi get() {
    // Each call resolves Retrofit and builds through the module again.
    return provideMemberApi(this.module, this.provider.get());
  }
}
