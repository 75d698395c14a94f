/*
 * Provides the OkHttpClient from HttpClientModule.createOkHttpClient; RetrofitFactory consumes
 * this type through a Provider<OkHttpClient> together with Gson.
 */
package com.weldaza.winemarket.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule module;
  
  public OkHttpClientFactory(HttpClientModule module) {
    this.module = module;
  }
  
  public static OkHttpClientFactory create(HttpClientModule module) {
    return new OkHttpClientFactory(module);
  }
  
  public static OkHttpClient provideOkHttpClient(HttpClientModule instance) {
    return Preconditions.<OkHttpClient>checkNotNull(instance.createOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public OkHttpClient get() {
    // The module is called on each get(); nothing here keeps one client, and a null result throws
    // NullPointerException.
    return provideOkHttpClient(this.module);
  }
}
