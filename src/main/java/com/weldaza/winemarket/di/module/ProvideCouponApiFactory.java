/*
 * Obtains an api2.CouponApi by passing the api.CouponApi from its provider to ServiceModule's
 * provideCouponApi and returning the result only if it is not null.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api2.CouponApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideCouponApiFactory implements Factory<CouponApi> {
  private final ServiceModule module;

  /**
   * Fully qualified because the imported CouponApi is the api2 type; the input is the api
   * package's type of the same simple name.
   */
  private final Provider<com.weldaza.winemarket.api.CouponApi> provider;

  public ProvideCouponApiFactory(ServiceModule module,
      Provider<com.weldaza.winemarket.api.CouponApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideCouponApiFactory create(ServiceModule module,
      Provider<com.weldaza.winemarket.api.CouponApi> provider) {
    return new ProvideCouponApiFactory(module, provider);
  }

  public static CouponApi provideDependency(ServiceModule instance,
      com.weldaza.winemarket.api.CouponApi couponApi) {
    return Preconditions.checkNotNull(instance.provideCouponApi(couponApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CouponApi get() {
    // No result is kept between calls; each one asks the provider again.
    return provideDependency(module, provider.get());
  }
}
