/*
 * Delivers an api2.GoodsApi: get() reads an api.GoodsApi from the provider and runs
 * ServiceModule's provideGoodsApi on it, throwing if that returns null.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api2.GoodsApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideGoodsApiFactory implements Factory<GoodsApi> {
  private final ServiceModule module;

  /**
   * Spelled out in full, since the simple name GoodsApi in this file means the imported api2 type.
   */
  private final Provider<com.weldaza.winemarket.api.GoodsApi> provider;

  public ProvideGoodsApiFactory(ServiceModule module,
      Provider<com.weldaza.winemarket.api.GoodsApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideGoodsApiFactory create(ServiceModule module,
      Provider<com.weldaza.winemarket.api.GoodsApi> provider) {
    return new ProvideGoodsApiFactory(module, provider);
  }

  public static GoodsApi provideDependency(ServiceModule instance,
      com.weldaza.winemarket.api.GoodsApi goodsApi) {
    return Preconditions.checkNotNull(instance.provideGoodsApi(goodsApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GoodsApi get() {
    // The provider and provideGoodsApi are both called again on every get().
    return provideDependency(module, provider.get());
  }
}
