/*
 * Builds the Retrofit instance from HttpClientModule.createRetrofit, feeding it an OkHttpClient
 * and a Gson resolved from two providers. The Retrofit-based service factories in this package
 * take a Provider<Retrofit>, the type this factory supplies.
 */
package com.weldaza.winemarket.di.module;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final HttpClientModule module;
  
  private final Provider<OkHttpClient> okHttpClientProvider;
  
  private final Provider<Gson> gsonProvider;
  
  public RetrofitFactory(HttpClientModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }
  
  public static RetrofitFactory create(HttpClientModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new RetrofitFactory(module, okHttpClientProvider, gsonProvider);
  }
  
  /**
   * Takes already resolved values despite the parameter names; null from createRetrofit throws
   * NullPointerException.
   */
  public static Retrofit provideRetrofit(HttpClientModule instance, OkHttpClient okHttpClientProvider, Gson gsonProvider) {
    return Preconditions.<Retrofit>checkNotNull(instance.createRetrofit(okHttpClientProvider, gsonProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Retrofit get() {
    // The client is resolved before the Gson, because Java evaluates arguments left to right; both
    // are fetched anew on each call.
    return provideRetrofit(this.module, this.okHttpClientProvider.get(), this.gsonProvider.get());
  }
}
