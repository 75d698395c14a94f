/*
 * Provides the Gson instance from GsonModule.provideGson; RetrofitFactory takes a Provider<Gson>,
 * and this factory needs no dependencies of its own.
 */
package com.weldaza.winemarket.di.module;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final GsonModule module;
  
  public GsonFactory(GsonModule module) {
    this.module = module;
  }
  
  public static GsonFactory create(GsonModule module) {
    return new GsonFactory(module);
  }
  
  public static Gson provideGson(GsonModule instance) {
    return Preconditions.<Gson>checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Gson get() {
    // Each call asks the module again; a null throws NullPointerException.
    return provideGson(this.module);
  }
}
