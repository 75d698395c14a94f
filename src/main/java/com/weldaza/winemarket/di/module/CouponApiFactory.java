/*
 * Provides the Retrofit-created CouponApi for Dagger by calling
 * ServiceProvider.createCouponService with the Retrofit from its provider;
 * ServiceModule.provideCouponApi can wrap this interface into api2.CouponApi.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.CouponApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CouponApiFactory implements Factory<CouponApi> {
  private final ServiceProvider module;
  
  private final Provider<Retrofit> provider;
  
  public CouponApiFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static CouponApiFactory create(ServiceProvider module, Provider<Retrofit> provider) {
    return new CouponApiFactory(module, provider);
  }
  
  public static CouponApi provideCouponApi(ServiceProvider instance, Retrofit provider) {
    // Throws NullPointerException when createCouponService returns null.
    return Preconditions.<CouponApi>checkNotNull(instance.createCouponService(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public CouponApi get() {
    // Retrofit is fetched before the module is called, on each get().
    return provideCouponApi(this.module, this.provider.get());
  }
}
